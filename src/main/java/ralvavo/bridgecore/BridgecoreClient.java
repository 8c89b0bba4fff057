package ralvavo.bridgecore;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1268;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_746;

/**
 * Main client entrypoint. Holds the bridge state that the other classes read and write, starts and
 * stops bridges, and places blocks while one runs.
 */
@Environment(EnvType.CLIENT)
public class BridgecoreClient implements ClientModInitializer {
    public static BridgecoreConfig bridgeConfig;
    /**
     * The paid tier. Nothing in the mod turns it on.
     */
    public static boolean premiumFeaturesEnabled = false;

    public static boolean bridgingActive = false;
    public static double holdDirectionTargetX = 0.0;
    public static double holdDirectionTargetZ = 0.0;
    public static int blocksTravelled = 0;
    public static int bridgeInterval = 0;
    public static double bridgeStartX = 0.0;
    public static double bridgeStartZ = 0.0;
    private static double bridgeStartY = 0.0;
    public static boolean wasOnGround = false;
    public static int sInterval = 0;
    public static int sneakInterval = 0;
    public static boolean tapSneakDown = false;
    public static boolean jumpPlacementAssistActive = false;
    public static int jumpPlacementAssistStartBlocks = 0;
    public static int jumpPlacementAssistOriginalY = 0;
    public static int jumpPlacementSpamTicks = 0;

    @Override
    public void onInitializeClient() {
        bridgeConfig = BridgecoreConfig.load();

        // This is the first client entrypoint, so this handler runs before TapS updates
        // wasOnGround: it still holds last tick's ground state here.
        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || client.field_1687 == null) {
                bridgingActive = false;
                return;
            }

            // Nothing else writes the stepped aim back, and a settled aim stays busy until this
            // runs once more.
            AimController.restoreAim(client);

            if (jumpPlacementSpamTicks > 0) {
                jumpPlacementSpamTicks--;
            }

            class_746 player = client.field_1724;
            class_243 velocity = player.method_18798();
            if (bridgeConfig.enabled
                    && bridgeConfig.startCondition == BridgecoreConfig.StartCondition.LEDGESLIDE
                    && !bridgingActive
                    && wasOnGround
                    && !player.method_24828()
                    && velocity.field_1351 <= 0.0
                    && velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350 > 0.0
                    && player.method_36455() > 0.0F) {
                startBridge(client, player.method_36454());
            }

            if (!bridgingActive) {
                return;
            }

            if (player.method_23318() < bridgeStartY - 1.0) {
                stopBridge(client);
                BridgeUtil.sendChatLog("A bridge was cancelled.", player);
                return;
            }

            if (bridgeConfig.clickSetType == BridgecoreConfig.ClickSetMode.KEYBIND) {
                client.field_1690.field_1904.method_23481(isPlacementValid(client, getFreshBlockHitResult(client)));
            }
        });
    }

    /**
     * Starts a bridge whose forward direction is the given yaw. The aim turns away from it by
     * startTurnAroundDegrees, unless Sprint Anchor drives the bridge.
     */
    private static void startBridge(class_310 client, float yaw) {
        bridgingActive = true;
        blocksTravelled = 0;
        bridgeStartX = client.field_1724.method_23317();
        bridgeStartY = client.field_1724.method_23318();
        bridgeStartZ = client.field_1724.method_23321();
        double yawRad = Math.toRadians(yaw);
        holdDirectionTargetX = -Math.sin(yawRad);
        holdDirectionTargetZ = Math.cos(yawRad);

        if (premiumFeaturesEnabled && bridgeConfig.jumper.enabled && bridgeConfig.jumper.sprintAnchor) {
            SprintAnchor.start(client, yaw);
        } else {
            AimController.aim(yaw + bridgeConfig.startTurnAroundDegrees, SprintAnchor.getPitchTarget());
        }
        BridgeUtil.sendChatLog("A bridge was started.", client.field_1724);
    }

    public static void startBridgeFromBlockPlace(class_310 client, class_3965 hit, float preUseYaw) {
        if (bridgeConfig.enabled && !bridgingActive && isEligibleBlockPlaceStart(client, hit, false)) {
            startBridge(client, preUseYaw);
        }
    }

    /**
     * While a bridge runs this answers whileBridging. Otherwise only BLOCK_PLACE starts count, on a
     * side face, with the placed block below the player's feet.
     */
    public static boolean isEligibleBlockPlaceStart(class_310 client, class_3965 hit, boolean whileBridging) {
        if (client.field_1724 == null || hit == null || hit.method_17783() != class_239.class_240.field_1332) {
            return false;
        }
        if (bridgingActive) {
            return whileBridging;
        }
        return bridgeConfig.startCondition == BridgecoreConfig.StartCondition.BLOCK_PLACE
                && hit.method_17780().method_10166() != class_2350.class_2351.field_11052
                && hit.method_17777().method_10093(hit.method_17780()).method_10264() < client.field_1724.method_31478();
    }

    /**
     * A placement is valid exactly where the preview shows its ghost block, unless Sprint Anchor
     * blocks placing.
     */
    private static boolean isPlacementValid(class_310 client, class_3965 hit) {
        return hit != null
                && PreviewPlacement.shouldShowPreview(client)
                && isEligibleBlockPlaceStart(client, hit, true)
                && !SprintAnchor.isBlockingPlacement();
    }

    /**
     * Runs each frame after the aim has advanced. KEYBIND places from the tick instead.
     */
    public static void attemptFramePlacement(class_310 client) {
        if (!bridgeConfig.enabled || !bridgingActive) {
            return;
        }
        switch (bridgeConfig.clickSetType) {
            case DIRECT_FRAME -> {
                class_3965 hit = getFreshBlockHitResult(client);
                if (isPlacementValid(client, hit)) {
                    client.field_1761.method_2896(client.field_1724, class_1268.field_5808, hit);
                }
            }
            case FRAME_KEYBIND -> client.field_1690.field_1904.method_23481(isPlacementValid(client, getFreshBlockHitResult(client)));
            case KEYBIND -> {
            }
        }
    }

    /**
     * Casts a new ray rather than reading the crosshair target, because the aim may have moved
     * this frame.
     */
    public static class_3965 getFreshBlockHitResult(class_310 client) {
        if (client.field_1724 == null) {
            return null;
        }
        return client.field_1724.method_5745(4.5, 1.0F, false) instanceof class_3965 hit ? hit : null;
    }

    public static void cancelBridgeFromSprintAnchor(class_310 client) {
        stopBridge(client);
    }

    public static void setEnabled(class_310 client, boolean value) {
        bridgeConfig.enabled = value;
        if (!value) {
            stopBridge(client);
            SprintAnchor.cancel(client);
        }
    }

    /**
     * Releases the keys that no other class releases when the bridge ends.
     */
    private static void stopBridge(class_310 client) {
        bridgingActive = false;
        AimController.reset();
        if (client != null) {
            client.field_1690.field_1881.method_23481(false);
            client.field_1690.field_1894.method_23481(false);
            client.field_1690.field_1903.method_23481(false);
            client.field_1690.field_1904.method_23481(false);
        }
    }
}
