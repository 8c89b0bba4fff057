/*
 * Presses jump at fixed distance steps along a bridge, or holds it the whole time when holdJump is
 * set, at the start of every client tick. Distance is the straight-line horizontal span from the
 * bridge start stored in BridgecoreClient, split into steps of blocksPerJump. Each new step gives
 * a one-tick jump press and arms the jump placement assist fields, which BlockPlaceSoundMixin
 * later clears. Turning the mod or jumper off, or the bridge ending, resets the shared counters
 * and releases jump only if this class held it.
 */
package ralvavo.bridgecore;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

@Environment(EnvType.CLIENT)
public class TapJump implements ClientModInitializer {
    /**
     * Last step number that triggered a jump; a new press happens only when the step number
     * changes.
     */
    private static int lastJumpIndex = 0;
    /**
     * Marks that this class holds jump, so a reset releases only its own press.
     */
    private static boolean jumpDown = false;

    @Override
    public void onInitializeClient() {
        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || client.field_1687 == null) return;

            if (!BridgecoreClient.bridgeConfig.enabled) {
                BridgecoreClient.bridgeInterval = 0;
                lastJumpIndex = 0;
                BridgecoreClient.jumpPlacementAssistActive = false;
                BridgecoreClient.jumpPlacementSpamTicks = 0;
                if (jumpDown) client.field_1690.field_1903.method_23481(false);
                jumpDown = false;
                return;
            }

            // While Sprint Anchor is in charge, this tick leaves the jump key and all counters
            // untouched.
            if (BridgecoreClient.premiumFeaturesEnabled
                    && BridgecoreClient.bridgeConfig.jumper.enabled
                    && BridgecoreClient.bridgeConfig.jumper.sprintAnchor
                    && BridgecoreClient.bridgingActive
            ) {
                return;
            }

            if (!BridgecoreClient.bridgeConfig.jumper.enabled || !BridgecoreClient.bridgingActive) {
                BridgecoreClient.bridgeInterval = 0;
                lastJumpIndex = 0;
                BridgecoreClient.jumpPlacementAssistActive = false;
                BridgecoreClient.jumpPlacementSpamTicks = 0;
                if (jumpDown) client.field_1690.field_1903.method_23481(false);
                jumpDown = false;
                return;
            }

            // Hold It (holdJump) holds jump every tick and skips the distance counting below.
            if (BridgecoreClient.bridgeConfig.jumper.holdJump) {
                client.field_1690.field_1903.method_23481(true);
                jumpDown = true;
                return;
            }

            // Clamped to at least 1 so a zero or negative setting cannot divide by zero or flip
            // the sign.
            int blocksEveryJump = Math.max(1, BridgecoreClient.bridgeConfig.jumper.blocksPerJump);

            double dx = client.field_1724.method_23317() - BridgecoreClient.bridgeStartX;
            double dz = client.field_1724.method_23321() - BridgecoreClient.bridgeStartZ;
            double dist = Math.sqrt(dx * dx + dz * dz);

            // Example: blocksPerJump 3 and 7.4 blocks travelled give step 2. If the last step was
            // 1, jump is pressed now; on the next tick the step is still 2, so the key is
            // released, giving a one-tick press. Step 0 never jumps, so standing at the start does
            // nothing.
            int jumpIndex = (int) (dist / blocksEveryJump);
            boolean shouldJump = jumpIndex > 0 && jumpIndex != lastJumpIndex;

            client.field_1690.field_1903.method_23481(shouldJump);
            jumpDown = shouldJump;

            if (shouldJump) {
                lastJumpIndex = jumpIndex;

                BridgecoreClient.jumpPlacementAssistActive = true;
                // Records the placed count and the Y one below the player as the assist's starting
                // point. The assist stays active until a later placement raises blocksTravelled
                // past this count, and the spam ticks start at 10.
                BridgecoreClient.jumpPlacementAssistStartBlocks = BridgecoreClient.blocksTravelled;
                BridgecoreClient.jumpPlacementAssistOriginalY = client.field_1724.method_31478() - 1;
                BridgecoreClient.jumpPlacementSpamTicks = 10;
            }
        });
    }
}
