/*
 * Steers the player sideways toward the centre of the block under their feet while a bridge is in
 * progress, once per client tick. Each tick finds the vector from the player to that block's
 * centre and projects it onto the sideways axis taken from the yaw. It presses left or right when
 * the offset leaves a ±0.08 dead zone. Static flags shared by the three helpers track which keys
 * this class holds and which warning was last given, so releaseTaps only lets go of keys this
 * class pressed.
 */
package ralvavo.bridgecore;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3417;

@Environment(EnvType.CLIENT)
public class TapAlignment implements ClientModInitializer {
    /**
     * Half-width, in blocks, of the dead zone around the centre; inside it both keys are released.
     */
    private static final double ALIGN_THRESHOLD = 0.08D;

    /**
     * True while this class holds that key, so releaseTaps never clears a press made by the player
     * or by other code.
     */
    private static boolean leftTapActive = false;
    private static boolean rightTapActive = false;
    /**
     * The warned flags limit the chat note and sound to one per change of direction; setting one
     * flag clears the other.
     */
    private static boolean leftWarned = false;
    private static boolean rightWarned = false;

    @Override
    public void onInitializeClient() {
        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            // Without a player or world there is nothing to align, but keys still held from an
            // earlier tick are released.
            if (client.field_1724 == null || client.field_1687 == null) {
                releaseTaps(client);
                return;
            }

            if (!BridgecoreClient.bridgeConfig.enabled
                    || !BridgecoreClient.bridgeConfig.tapAlignment
                    || !BridgecoreClient.bridgingActive
                    || BridgecoreClient.blocksTravelled <= 0) {
                releaseTaps(client);
                return;
            }

            // Block containing the point 0.6 below the player's position, which is the block being
            // stood or bridged on.
            class_2338 ground = class_2338.method_49637(
                    client.field_1724.method_23317(),
                    client.field_1724.method_23318() - 0.6D,
                    client.field_1724.method_23321()
            );
            // When that block fails this shape check there is no centre to steer to, so the keys
            // are let go.
            if (client.field_1687.method_8320(ground).method_26220(client.field_1687, ground).method_1110()) {
                releaseTaps(client);
                return;
            }

            class_243 blockCenter = class_243.method_24953(ground).method_1020(new class_243(
                    client.field_1724.method_23317(),
                    client.field_1724.method_23318(),
                    client.field_1724.method_23321()
            ));

            // The sideways axis at yaw 0 is (-1, 0), pointing to minus X. Example: a player at x
            // 0.7 over a block spanning 0 to 1 gives a centre offset of x -0.2, so rightDot is
            // 0.2, which is above 0.08, so right is tapped and moves the player toward x 0.5.
            double yaw = Math.toRadians(client.field_1724.method_36454());
            double rightX = -Math.cos(yaw);
            double rightZ = -Math.sin(yaw);

            // Signed offset of the block centre along the player's sideways axis
            double rightDot = blockCenter.field_1352 * rightX + blockCenter.field_1350 * rightZ;

            if (rightDot > ALIGN_THRESHOLD) {
                applyLeftTap(client, false);
                applyRightTap(client, true);
            } else if (rightDot < -ALIGN_THRESHOLD) {
                applyLeftTap(client, true);
                applyRightTap(client, false);
            } else {
                releaseTaps(client);
            }
        });
    }

    private static void applyLeftTap(class_310 client, boolean value) {
        client.field_1690.field_1913.method_23481(value);
        leftTapActive = value;

        // Pitch 2.0 here and 0.0 for right let the player tell the direction by ear.
        if (value && !leftWarned) {
            BridgeUtil.sendChatLog("§d(TAP ALIGNMENT)§7 Tapping left to align to the center of the block you are on. ", client.field_1724);
            BridgeUtil.playSoundAtPitch(class_3417.field_18309.comp_349(), client, 2.0F);
            leftWarned = true;
            rightWarned = false;
        }
    }

    private static void applyRightTap(class_310 client, boolean value) {
        client.field_1690.field_1849.method_23481(value);
        rightTapActive = value;

        if (value && !rightWarned) {
            BridgeUtil.sendChatLog("§d(TAP ALIGNMENT)§7 Tapping right to align to the center of the block you are on. ", client.field_1724);
            BridgeUtil.playSoundAtPitch(class_3417.field_18309.comp_349(), client, 0.0F);
            rightWarned = true;
            leftWarned = false;
        }
    }

    private static void releaseTaps(class_310 client) {
        if (leftTapActive) {
            client.field_1690.field_1913.method_23481(false);
            leftTapActive = false;
        }
        if (rightTapActive) {
            client.field_1690.field_1849.method_23481(false);
            rightTapActive = false;
        }
    }
}
