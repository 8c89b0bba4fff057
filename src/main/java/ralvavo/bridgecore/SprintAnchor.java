/*
 * A per-tick state machine repeatedly sprint-jumps forward, aims at the opposite yaw in the air,
 * then re-aims and jumps again, driving key states and the AimController. start snaps the
 * direction to a cardinal yaw, records the start height and enters ALIGN_FORWARD. Each tick,
 * updateState steps through SPRINT_JUMP, ANCHOR_YAW and ANCHOR_PITCH, then loops back through
 * realign or resetAlignment. All state is static; other code reads it through
 * isControllingMovement and isBlockingPlacement. The tick handler cancels whenever the world is
 * gone, the feature is off or bridging stops.
 */
package ralvavo.bridgecore;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public class SprintAnchor implements ClientModInitializer{
    @Environment(EnvType.CLIENT)
    private enum AnchorState {IDLE, ALIGN_FORWARD, SPRINT_JUMP, ANCHOR_YAW, ANCHOR_PITCH, GROUND_ALIGN_PENDING}

    /**
     * IDLE means inactive; any other value means the sequence is running.
     */
    private static AnchorState state = AnchorState.IDLE;
    /**
     * Cardinal yaw faced while aligning and jumping; the air turn aims at this plus 180.
     */
    private static float anchorYaw = 0.0f;
    private static float anchorPitch = 0.0f;
    /**
     * Y at start; dropping more than 0.05 below it cancels the bridge.
     */
    private static double startY = 0.0;
    /**
     * Ticks left to hold field_1903 after a jump begins.
     */
    private static int sprintJumpTicks = 0;
    /**
     * Countdown in ALIGN_FORWARD before a jump may begin; only start sets it above zero, from
     * firstDelay.
     */
    private static int alignTicks = 0;
    /**
     * Airborne ticks since the jump, compared against the airTicks setting.
     */
    private static int airTicks = 0;
    private static boolean leftGround = false;
    private static boolean yawAnchored = false;
    private static boolean beforeFirstJump = false;

    @Override
    public void onInitializeClient(){
        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            if(client.field_1724 == null || client.field_1687 == null || !BridgecoreClient.bridgeConfig.enabled || !isJumperEnabled() || !BridgecoreClient.bridgingActive){
                cancel(client);
                return;
            }

            updateState(client);
        });
    }

    /**
     * Requires a non-null client.field_1724, since startY is read from it. Resets the aim
     * controller, then aims at the anchor with the raised speeds from getAimSpeed and
     * getReturnSpeed.
     */
    public static void start(class_310 client, float direction){
        anchorYaw = snapToCardinal(direction);
        anchorPitch = getPitchTarget();
        startY = client.field_1724.method_23318();
        sprintJumpTicks = 0;
        alignTicks = Math.max(0, getJumperConfig().firstDelay);
        airTicks = 0;
        leftGround = false;
        yawAnchored = false;
        // Until the first jump, the pitch-drift cancel in ALIGN_FORWARD is skipped.
        beforeFirstJump = true;
        AimController.reset();
        AimController.aim(anchorYaw, anchorPitch, getAimSpeed(), getReturnSpeed());
        state = AnchorState.ALIGN_FORWARD;
        applyForwardKeys(client);
    }

    /**
     * Releases only field_1867, and only if the machine was running. anchorYaw, anchorPitch and
     * startY keep their values until the next start.
     */
    public static void cancel(class_310 client){
        boolean wasActive = state != AnchorState.IDLE;
        state = AnchorState.IDLE;
        sprintJumpTicks = 0;
        alignTicks = 0;
        airTicks = 0;
        leftGround = false;
        yawAnchored = false;
        beforeFirstJump = false;
        if(wasActive && client != null){
            client.field_1690.field_1867.method_23481(false);
        }
    }

    public static boolean isControllingMovement(){
        return state != AnchorState.IDLE && isJumperEnabled();
    }

    /**
     * Placement is blocked from the start of the jump until the yaw turn completes.
     */
    public static boolean isBlockingPlacement(){
        return isControllingMovement() && (state == AnchorState.SPRINT_JUMP || state == AnchorState.ANCHOR_YAW);
    }

    private static void updateState(class_310 client){
        // Runs before the switch, so a drop cancels in every state, IDLE included.
        if(client.field_1724.method_23318() < startY - 0.05){
            BridgecoreClient.cancelBridgeFromSprintAnchor(client);
            BridgeUtil.sendChatLog("A bridge was cancelled.", client.field_1724);
            return;
        }

        switch(state){
            case ALIGN_FORWARD -> {
                applyForwardKeys(client);

                // Pitch drift past pitchTolerance counts only after the first jump and while the
                // aim controller is not busy.
                if(!beforeFirstJump && !AimController.isBusy() && Math.abs(client.field_1724.method_36455() - anchorPitch) > getJumperConfig().pitchTolerance){
                    BridgecoreClient.cancelBridgeFromSprintAnchor(client);
                    BridgeUtil.sendChatLog("A bridge was cancelled.", client.field_1724);
                    return;
                }

                if(alignTicks > 0){
                    alignTicks--;
                    return;
                }

                // The jump starts only when on the ground, with the aim settled and yaw within
                // groundTolerance of the anchor.
                if(client.field_1724.method_24828() && !AimController.isAiming() && Math.abs(class_3532.method_15393(anchorYaw - client.field_1724.method_36454())) <= getJumperConfig().groundTolerance){
                    startSprintJump(client);
                }
            }
            case SPRINT_JUMP -> {
                applyForwardKeys(client);

                // With jumpTicks 2, field_1903 is held on the tick the jump starts and for two
                // more ticks, then released.
                if(sprintJumpTicks > 0){
                    client.field_1690.field_1903.method_23481(true);
                    sprintJumpTicks--;
                }else{
                    client.field_1690.field_1903.method_23481(false);
                }

                if(!client.field_1724.method_24828()){
                    leftGround = true;
                    airTicks++;

                    // The turn starts after airTicks airborne ticks, and only once per jump.
                    if(!yawAnchored && airTicks >= Math.max(0, getJumperConfig().airTicks)){
                        anchorYaw(client);
                    }
                }
            }
            case ANCHOR_YAW -> {
                releaseMovementKeys(client);

                // Waits until yaw is within mergeDegrees of the opposite yaw before starting the
                // pitch phase.
                if(Math.abs(class_3532.method_15393(getOppositeYaw() - client.field_1724.method_36454())) <= getJumperConfig().mergeDegrees){
                    anchorPitch(client);
                }
            }
            case ANCHOR_PITCH -> {
                releaseMovementKeys(client);

                // Landing after the jump goes straight into the next cycle.
                if(leftGround && client.field_1724.method_24828()){
                    resetAlignment(client);
                    return;
                }

                // The pitch goal is the anchorPitch setting, the same one used in anchorPitch(client).
                if(!AimController.isAiming() && Math.abs(client.field_1724.method_36455() - getJumperConfig().anchorPitch) > getJumperConfig().pitchTolerance){
                    AimController.aimSmoothly(client.field_1724.method_36454(), getJumperConfig().anchorPitch, getJumperConfig().pitchSpeedLimit, getJumperConfig().pitchEase);
                }

                // hasGroundBelow is also true while on the ground, but a landing has already
                // returned above.
                if(leftGround && hasGroundBelow(client)){
                    realign(client);
                }
            }
            case GROUND_ALIGN_PENDING -> {
                applyForwardKeys(client);

                // Keeps the forward keys held until landing, then resumes through resetAlignment.
                if(client.field_1724.method_24828()){
                    resetAlignment(client);
                }
            }
            case IDLE -> {
            }
        }
    }

    private static void startSprintJump(class_310 client){
        state = AnchorState.SPRINT_JUMP;
        // Holds the jump for at least one tick even if jumpTicks is zero or negative.
        sprintJumpTicks = Math.max(1, getJumperConfig().jumpTicks);
        airTicks = 0;
        leftGround = false;
        yawAnchored = false;
        beforeFirstJump = false;
        client.field_1690.field_1903.method_23481(true);
        applyForwardKeys(client);
    }

    private static void anchorYaw(class_310 client){
        yawAnchored = true;
        state = AnchorState.ANCHOR_YAW;
        client.field_1690.field_1903.method_23481(false);
        AimController.aim(getOppositeYaw(), anchorPitch, getJumperConfig().yawSpeedLimit, getJumperConfig().yawEase);
        releaseMovementKeys(client);
    }

    private static void anchorPitch(class_310 client){
        state = AnchorState.ANCHOR_PITCH;
        AimController.aimSmoothly(getOppositeYaw(), getJumperConfig().anchorPitch, getJumperConfig().pitchSpeedLimit, getJumperConfig().pitchEase);
        releaseMovementKeys(client);
    }

    private static void realign(class_310 client){
        leftGround = false;
        yawAnchored = false;
        airTicks = 0;
        alignTicks = 0;
        // On the ground it aims at once. Otherwise GROUND_ALIGN_PENDING waits for the landing.
        state = client.field_1724.method_24828() ? AnchorState.ALIGN_FORWARD : AnchorState.GROUND_ALIGN_PENDING;
        AimController.reset();
        AimController.aim(anchorYaw, anchorPitch, getJumperConfig().groundSpeedLimit, getJumperConfig().groundEase);
        applyForwardKeys(client);
    }

    private static void resetAlignment(class_310 client){
        leftGround = false;
        yawAnchored = false;
        airTicks = 0;
        alignTicks = 0;

        // groundSnapOverride snaps the rotation instantly and jumps straight away. Otherwise a busy aim or
        // drift past the tolerances goes back to aiming first.
        if(getJumperConfig().groundSnapOverride){
            AimController.reset();
            client.field_1724.method_36456(anchorYaw);
            client.field_1724.method_36457(anchorPitch);
        }else if(!AimController.isIdle() || Math.abs(class_3532.method_15393(anchorYaw - client.field_1724.method_36454())) > getJumperConfig().groundTolerance || Math.abs(anchorPitch - client.field_1724.method_36455()) > getJumperConfig().pitchTolerance){
            AimController.reset();
            AimController.aim(anchorYaw, anchorPitch, getJumperConfig().groundSpeedLimit, getJumperConfig().groundEase);
            state = AnchorState.ALIGN_FORWARD;
            applyForwardKeys(client);
            return;
        }

        startSprintJump(client);
    }

    private static boolean hasGroundBelow(class_310 client){
        if(client.field_1724.method_24828()){
            return true;
        }

        // Only a falling player, with negative vertical velocity, is probed; rising or zero
        // velocity means no ground.
        if(client.field_1724.method_18798().field_1351 >= 0.0){
            return false;
        }

        double minY = client.field_1724.method_5829().field_1322;
        // Probes every 0.15 down to probeDepth. A probeDepth of 0.5 probes 0.15, 0.3 and about 0.45;
        // below 0.15 nothing is probed.
        for(double offset = 0.15; offset <= getJumperConfig().probeDepth; offset += 0.15){
            // Probes directly below the player's position, offset down from the bounding box
            // bottom.
            class_2338 belowPos = class_2338.method_49637(client.field_1724.method_23317(), minY - offset, client.field_1724.method_23321());
            if(!client.field_1687.method_8320(belowPos).method_26220(client.field_1687, belowPos).method_1110()){
                return true;
            }
        }

        return false;
    }

    private static float getOppositeYaw(){
        // The result is not wrapped, e.g. 90 gives 270. The angle comparisons wrap the difference
        // with method_15393.
        return anchorYaw + 180.0f;
    }

    /**
     * Rounds to the nearest multiple of 90. For example, 100 / 90 ≈ 1.11 rounds to 1, giving 90,
     * and 50 gives round(0.56) = 1, also 90.
     */
    private static float snapToCardinal(float yaw){
        return class_3532.method_15393(Math.round(yaw / 90.0f) * 90.0f);
    }

    /**
     * If both config values are zero it falls back to 75. Otherwise pitchVal is negated, e.g. -80
     * gives 80.
     */
    static float getPitchTarget(){
        if(BridgecoreClient.bridgeConfig.pitchVal == 0.0f && BridgecoreClient.bridgeConfig.startTurnAroundDegrees == 0.0f){
            return 75.0f;
        }
        return BridgecoreClient.bridgeConfig.pitchVal * -1.0f;
    }

    private static float getAimSpeed(){
        // Never below 3000, and raised to whichever of bridgeAimSpeed or yawSpeedLimit is larger.
        return Math.max(3000.0f, Math.max(BridgecoreClient.bridgeConfig.bridgeAimSpeed, getJumperConfig().yawSpeedLimit));
    }

    private static float getReturnSpeed(){
        return Math.max(0.75f, Math.max(getJumperConfig().groundEase, getJumperConfig().yawEase));
    }

    private static void applyForwardKeys(class_310 client){
        // Releasing field_1881 first undoes the holdS press set by releaseMovementKeys.
        client.field_1690.field_1881.method_23481(false);
        client.field_1690.field_1867.method_23481(true);
        client.field_1690.field_1894.method_23481(true);
    }

    private static void releaseMovementKeys(class_310 client){
        client.field_1690.field_1867.method_23481(false);
        client.field_1690.field_1894.method_23481(false);
        // field_1881 is pressed only when holdS (Hold S) is set.
        client.field_1690.field_1881.method_23481(getJumperConfig().holdS);
    }

    /**
     * Needs premium and both jumper switches on. isControllingMovement rechecks this, so a state
     * left behind after disabling reads as not controlling.
     */
    private static boolean isJumperEnabled(){
        return BridgecoreClient.bridgeConfig.enabled && BridgecoreClient.premiumFeaturesEnabled && BridgecoreClient.bridgeConfig.jumper.enabled && BridgecoreClient.bridgeConfig.jumper.sprintAnchor;
    }

    private static BridgecoreConfig.JumperTuning getJumperConfig(){
        return BridgecoreClient.bridgeConfig.jumper.tuning;
    }
}
