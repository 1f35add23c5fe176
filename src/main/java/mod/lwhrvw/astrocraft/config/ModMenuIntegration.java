package mod.lwhrvw.astrocraft.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;

/**
 * Mod Menu's `modmenu` entrypoint: hands it the screen AutoConfig generates from AstrocraftConfig.
 */
public class ModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return parent -> AutoConfig.getConfigScreen(AstrocraftConfig.class, parent).get();
	}
}
