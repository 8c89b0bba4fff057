/*
 * Pulses the sneak key while bridging, in a cycle of tapOnTicks pressed and tapOffTicks released;
 * a non-positive tapOn holds sneak on every tick. The pressed state is kept in
 * BridgecoreClient.tapSneakDown, so a release only acts when this code's own press is recorded
 * there.
 */
package ralvavo.bridgecore;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class TapSneak implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            // Keys are released even without a world, so a press left over from leaving the game
            // is cleared.
            if (client.field_1724 == null || client.field_1687 == null) {
                releaseSneakTap(client);
                return;
            }

            if (!BridgecoreClient.bridgeConfig.enabled
                    || !BridgecoreClient.bridgeConfig.tapSneak.enabled
                    || !BridgecoreClient.bridgingActive) {
                BridgecoreClient.sneakInterval = 0;
                releaseSneakTap(client);
                return;
            }

            int tapOn = BridgecoreClient.bridgeConfig.tapSneak.tapOnTicks;
            int tapOff = BridgecoreClient.bridgeConfig.tapSneak.tapOffTicks;

            // Unlike TapS, this hold does not depend on any crosshair check.
            if (tapOn <= 0) {
                applySneakTap(client, true);
                BridgecoreClient.sneakInterval = 0;
                return;
            }

            // A missing off time copies the on time. For example, tapOn 1 with tapOff 0 gives a
            // 2-tick cycle that alternates pressed and released every tick.
            if (tapOff <= 0) {
                tapOff = tapOn;
            }

            int cycle = tapOn + tapOff;
            applySneakTap(client, BridgecoreClient.sneakInterval < tapOn);
            BridgecoreClient.sneakInterval++;

            if (BridgecoreClient.sneakInterval >= cycle) {
                BridgecoreClient.sneakInterval = 0;
            }
        });
    }

    private static void applySneakTap(class_310 client, boolean value) {
        client.field_1690.field_1832.method_23481(value);
        BridgecoreClient.tapSneakDown = value;
    }

    private static void releaseSneakTap(class_310 client) {
        if (BridgecoreClient.tapSneakDown) {
            client.field_1690.field_1832.method_23481(false);
            BridgecoreClient.tapSneakDown = false;
        }
    }
}
