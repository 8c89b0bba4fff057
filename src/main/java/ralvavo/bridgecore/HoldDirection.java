/*
 * Each client tick while bridging is active, holds one of two keys, field_1913 or field_1849,
 * chosen by which side of the player the BridgecoreClient hold-direction target lies on. The key
 * is released when the world is gone, the feature is off or the target is near zero. The static
 * activeKey tracks the pressed key, so only one is held and it can be released later.
 */
package ralvavo.bridgecore;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class HoldDirection implements ClientModInitializer {
    /**
     * The key this class last pressed, or null when it holds none.
     */
    private static class_304 activeKey = null;

    @Override
    public void onInitializeClient() {
        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || client.field_1687 == null) {
                releaseActiveKey();
                return;
            }

            if (!BridgecoreClient.bridgeConfig.enabled
                    || !BridgecoreClient.bridgeConfig.holdDirection
                    || !BridgecoreClient.bridgingActive) {
                releaseActiveKey();
                return;
            }

            double tdx = BridgecoreClient.holdDirectionTargetX;
            double tdz = BridgecoreClient.holdDirectionTargetZ;
            double horizontalLen = Math.sqrt(tdx * tdx + tdz * tdz);
            // A near-zero target gives no usable direction, and dividing by horizontalLen would
            // blow up.
            if (horizontalLen < 0.0001) {
                releaseActiveKey();
                return;
            }

            double yawRad = Math.toRadians(client.field_1724.method_36454());
            // For yaw 0, right is (-1, 0, 0).
            class_243 right = new class_243(-Math.cos(yawRad), 0.0, -Math.sin(yawRad));
            class_243 left = new class_243(-right.field_1352, -right.field_1351, -right.field_1350);

            double ndx = tdx / horizontalLen;
            double ndz = tdz / horizontalLen;

            // Example: at yaw 0, right is (-1, 0, 0). A target of (1, 0) gives dotRight = -1 and
            // dotLeft = 1, so field_1913 is chosen.
            double dotRight = right.field_1352 * ndx + right.field_1350 * ndz;
            double dotLeft = left.field_1352 * ndx + left.field_1350 * ndz;

            // left is the negation of right, so this tests dotRight < 0. A tie keeps
            // field_1849.
            class_304 desired = dotLeft > dotRight
                    ? client.field_1690.field_1913
                    : client.field_1690.field_1849;

            setActiveKey(desired);
        });
    }

    /**
     * The previous key is released only when it differs, so a key kept across ticks stays pressed
     * with no gap.
     */
    private static void setActiveKey(class_304 key) {
        if (activeKey != null && activeKey != key) {
            activeKey.method_23481(false);
        }
        key.method_23481(true);
        activeKey = key;
    }

    private static void releaseActiveKey() {
        if (activeKey != null) {
            activeKey.method_23481(false);
            activeKey = null;
        }
    }
}
