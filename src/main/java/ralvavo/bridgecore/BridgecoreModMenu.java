/*
 * Gives Mod Menu a factory that opens a BridgecoreConfigScreen with the current screen as its
 * parent.
 */
package ralvavo.bridgecore;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class BridgecoreModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new BridgecoreConfigScreen(parent);
    }
}
