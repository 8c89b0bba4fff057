/*
 * Taps the back key in a timed on/off cycle while bridging, but only on ticks where the crosshair
 * hits a block face on the checked axis within 1.5 blocks of the player. sInterval in
 * BridgecoreClient counts ticks through the cycle. It is reset to 0 on landing, when the feature
 * stops applying, or when tapOnTicks is not positive.
 */
package ralvavo.bridgecore;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3965;

@Environment(EnvType.CLIENT)
public class TapS implements ClientModInitializer {
    /**
     * Marks that this class holds back, so a reset releases only its own press. While Sprint
     * Anchor controls movement, it sets the key itself.
     */
    private static boolean backDown = false;

    @Override
    public void onInitializeClient() {
        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || client.field_1687 == null) return;

            boolean onGround = client.field_1724.method_24828();
            // Landing restarts the cycle at its pressed phase. This runs before the gates so
            // wasOnGround stays current even while the feature is off.
            if (onGround && !BridgecoreClient.wasOnGround) BridgecoreClient.sInterval = 0;
            BridgecoreClient.wasOnGround = onGround;

            if (!BridgecoreClient.bridgeConfig.enabled
                    || SprintAnchor.isControllingMovement()
                    || !BridgecoreClient.bridgeConfig.tapS.enabled
                    || !BridgecoreClient.bridgingActive) {
                BridgecoreClient.sInterval = 0;
                // Sprint Anchor owns the back key while it controls movement, so the key is not
                // released here.
                if (backDown && !SprintAnchor.isControllingMovement()) client.field_1690.field_1881.method_23481(false);
                backDown = false;
                return;
            }

            boolean close = false;

            if (client.field_1765 instanceof class_3965 block &&
                    block.method_17780().method_10166() == class_2350.class_2351.field_11052) {
                double dist = block.method_17784().method_1022(
                        new class_243(client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321()));
                // Distance is measured from the hit point to the player's feet position.
                close = dist < 1.5;
            }

            int tapOn = BridgecoreClient.bridgeConfig.tapS.tapOnTicks;
            int tapOff = BridgecoreClient.bridgeConfig.tapS.tapOffTicks;

            // A non-positive tapOn means no cycle: back is held on every close tick.
            if (tapOn <= 0) {
                client.field_1690.field_1881.method_23481(close);
                backDown = close;
                BridgecoreClient.sInterval = 0;
                return;
            }
            if (tapOff <= 0) tapOff = tapOn;

            // Example: tapOn 2 and tapOff 3 give a 5-tick cycle, pressed on counts 0 and 1 and
            // released on counts 2 to 4. The counter advances even on ticks that are not close.
            int cycle = tapOn + tapOff;
            backDown = close && BridgecoreClient.sInterval < tapOn;
            client.field_1690.field_1881.method_23481(backDown);

            BridgecoreClient.sInterval++;
            if (BridgecoreClient.sInterval >= cycle) BridgecoreClient.sInterval = 0;
        });
    }
}
