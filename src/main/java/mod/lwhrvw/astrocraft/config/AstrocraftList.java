package mod.lwhrvw.astrocraft.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The star list the sky reads, filled from the data pack's stars.txt: one star a line,
 * name,magn,ra,de,red,green,blue with angles in degrees and channels 0..255.
 */
public class AstrocraftList extends ArrayList<AstrocraftConfig.Star> {
	/**
	 * Replaces the list with the stream's stars. A bad line throws before anything is replaced,
	 * so the previous stars stay.
	 */
	public void loadStars(InputStream stream) throws IOException {
		List<AstrocraftConfig.Star> stars = new ArrayList<>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			if (line.isBlank()) continue;
			String[] values = line.trim().split("\\s*,\\s*");
			AstrocraftConfig.Star star = new AstrocraftConfig.Star();
			star.name = values[0];
			star.magn = Double.parseDouble(values[1]);
			star.ra = Double.parseDouble(values[2]);
			star.de = Double.parseDouble(values[3]);
			star.color = new AstrocraftConfig.Color(Integer.parseInt(values[4]), Integer.parseInt(values[5]),
				Integer.parseInt(values[6]), 1f);
			stars.add(star);
		}
		clear();
		addAll(stars);
	}
}
