/*
 * Moves the client player's yaw and pitch toward a requested target over repeated calls, so a turn
 * is spread across many frames instead of happening at once. A caller sets the target with aim or
 * aimSmoothly and then calls advanceAim each frame; each step is limited to a speed in degrees per
 * second times the measured frame time, and shaped by the configured ease curve. restoreAim writes
 * the last stepped rotation back onto the player. All state is static, so only one target exists
 * at a time, and a new aim call replaces it mid-turn.
 */
package ralvavo.bridgecore;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import ralvavo.shared.ModGate;

@Environment(EnvType.CLIENT)
public final class AimController {
    /**
     * Snap distance in degrees: once both yaw and pitch are this close, advanceAim jumps to the
     * exact target, and easeStep returns the whole remaining delta outside small-ease mode.
     */
    private static final float snapThreshold = 0.9F;
    /**
     * Smallest step per call outside small-ease mode, so a flat ease curve near the target cannot
     * stall the turn.
     */
    private static final float minStep = 0.85F;
    private static final int timeoutTicks = 250;

    private static boolean aiming = false;
    private static float targetYaw = 0.0F;
    private static float targetPitch = 0.0F;
    /**
     * Degrees per second used instead of bridgeAimSpeed when positive; 0 means use the config
     * value.
     */
    private static float speedOverride = 0.0F;
    /**
     * Multiplier on the eased delta in easeStep; 0 means the default of 0.15.
     */
    private static float speedScale = 0.0F;
    private static boolean smallEase = false;
    /**
     * After the first step, the next step starts from this stored rotation rather than the
     * player's current rotation, and restoreAim writes it back onto the player.
     */
    private static float startYaw = 0.0F;
    private static float startPitch = 0.0F;
    private static boolean hasStart = false;
    /**
     * Set when the target is reached, so restoreAim still applies the final rotation once after
     * aiming has ended.
     */
    private static boolean settled = false;
    /**
     * Time of the previous step; 0 means there was none, and the next frame time is taken as 1/60
     * s.
     */
    private static long lastNanos = 0L;

    private AimController() {
    }

    public static void aim(float yaw, float pitch) {
        aim(yaw, pitch, 0.0F);
    }

    public static void aim(float yaw, float pitch, float speed) {
        aim(yaw, pitch, speed, 0.0F);
    }

    public static void aim(float yaw, float pitch, float speed, float scale) {
        startAim(yaw, pitch, speed, scale, false);
    }

    public static void aimSmoothly(float yaw, float pitch, float speed, float scale) {
        startAim(yaw, pitch, speed, scale, true);
    }

    /**
     * Pitch is clamped to -90..90, but yaw is not. Clearing hasStart makes the first step read the
     * player's real rotation, and clearing lastNanos keeps the time since an earlier aim from
     * counting as one long frame.
     */
    private static void startAim(float yaw, float pitch, float speed, float scale, boolean useSmallEase) {
        targetYaw = yaw;
        targetPitch = class_3532.method_15363(pitch, -90.0F, 90.0F);
        speedOverride = speed;
        speedScale = scale;
        smallEase = useSmallEase;
        hasStart = false;
        settled = false;
        lastNanos = 0L;
        aiming = true;
    }

    public static void advanceAim(class_310 client) {
        // A disabled config drops all aim state on every call.
        if (!BridgecoreClient.bridgeConfig.enabled) {
            reset();
            return;
        }
        if (!aiming || client.field_1724 == null) {
            return;
        }
        // While this check fails, the target is kept, but the start point and timer are dropped,
        // so a resumed turn starts from the player's actual rotation and does not count the paused
        // time.
        if (!ModGate.isActive("bridgecore", 250, client.field_1724.field_6012)) {
            hasStart = false;
            lastNanos = 0L;
            return;
        }
        float frameTime = computeFrameTime();
        // Example: with no override and bridgeAimSpeed 720 at 1/60 s, maxStep is 12 degrees; the
        // largest frame time of 0.05 s caps it at 36.
        float maxStep = Math.max(1.0F, speedOverride > 0.0F ? speedOverride : BridgecoreClient.bridgeConfig.bridgeAimSpeed) * frameTime;
        float currentYaw = hasStart ? startYaw : client.field_1724.method_36454();
        float currentPitch = hasStart ? startPitch : client.field_1724.method_36455();
        float nextYaw = stepYaw(currentYaw, targetYaw, maxStep);
        float nextPitch = stepPitch(currentPitch, targetPitch, maxStep);
        client.field_1724.method_36456(nextYaw);
        client.field_1724.method_36457(nextPitch);
        startYaw = nextYaw;
        startPitch = nextPitch;
        hasStart = true;
        // Small-ease mode needs pitch within 0.15 degrees to snap, while yaw still uses
        // snapThreshold.
        float pitchTolerance = smallEase ? 0.15F : snapThreshold;
        if (Math.abs(class_3532.method_15393(targetYaw - nextYaw)) <= snapThreshold
                && Math.abs(targetPitch - nextPitch) <= pitchTolerance) {
            // Writing the exact target and storing it as the start point means that restoreAim
            // puts back the exact target rather than the last eased step.
            client.field_1724.method_36456(targetYaw);
            client.field_1724.method_36457(targetPitch);
            startYaw = targetYaw;
            startPitch = targetPitch;
            settled = true;
            aiming = false;
        }
    }

    /**
     * Writes the stored rotation back onto the player while aiming, or once after settling, and
     * then clears settled, so after that call the controller is idle. It does nothing until
     * advanceAim has made at least one step.
     */
    public static void restoreAim(class_310 client) {
        if (!BridgecoreClient.bridgeConfig.enabled) {
            reset();
            return;
        }
        if (!aiming && !settled) {
            return;
        }
        if (!hasStart || client.field_1724 == null) {
            return;
        }
        // When the check fails, the stored rotation and the settled flag are dropped, so nothing
        // is restored until a new step is made.
        if (!ModGate.isActive("bridgecore", 250, client.field_1724.field_6012)) {
            hasStart = false;
            settled = false;
            return;
        }
        client.field_1724.method_36456(startYaw);
        client.field_1724.method_36457(startPitch);
        if (settled) {
            settled = false;
        }
    }

    public static boolean isAiming() {
        return aiming;
    }

    /**
     * True from an aim call until restoreAim has used up the settled state.
     */
    public static boolean isBusy() {
        return aiming || settled;
    }

    public static boolean isIdle() {
        return !aiming && !settled;
    }

    /**
     * Target and start angles are left as they are, but with aiming and hasStart false they are
     * not read until startAim sets them again.
     */
    public static void reset() {
        aiming = false;
        speedOverride = 0.0F;
        speedScale = 0.0F;
        smallEase = false;
        hasStart = false;
        settled = false;
        lastNanos = 0L;
    }

    /**
     * The first call after a reset returns 1/60 s. Later calls clamp the elapsed time to
     * 1/240..0.05 s, so a 100 ms hitch counts as 0.05 s.
     */
    private static float computeFrameTime() {
        long nanoTime = System.nanoTime();
        if (lastNanos == 0L) {
            lastNanos = nanoTime;
            return 1.0F / 60.0F;
        }
        float elapsedSeconds = (nanoTime - lastNanos) / 1.0E9F;
        lastNanos = nanoTime;
        return class_3532.method_15363(elapsedSeconds, 1.0F / 240.0F, 0.05F);
    }

    /**
     * Yaw never uses small ease, and its difference passes through the same method_15393 call as
     * the snap check in advanceAim.
     */
    private static float stepYaw(float current, float target, float speed) {
        return current + easeStep(class_3532.method_15393(target - current), speed, false);
    }

    private static float stepPitch(float current, float target, float speed) {
        return current + easeStep(target - current, speed, smallEase);
    }

    /**
     * Returns the part of delta to move this call. Within the snap distance, the whole delta is
     * returned. Otherwise the ease factor comes from the distance, capped at 30 degrees, and
     * multiplies delta and the scale, clamped to plus or minus limit. Example with EASE_OUT: delta
     * 20 gives t 0.667, eased 0.889, step 20 × 0.889 × 0.15 = 2.67, under limit 12 and above floor
     * 0.85.
     */
    private static float easeStep(float delta, float limit, boolean useSmallEase) {
        float magnitude = Math.abs(delta);
        if (magnitude <= (useSmallEase ? 0.08F : snapThreshold)) {
            return delta;
        }
        float eased = applyEaseCurve(Math.min(magnitude / 30.0F, 1.0F));
        // Small-ease EASE_OUT shrinks steps sharply below 12 degrees. Example: magnitude 6 gives
        // eased 0.36, then 0.36^5 × 0.5² ≈ 0.0015 and a step of about 0.0014, which the floor
        // raises to 0.025.
        if (useSmallEase && BridgecoreClient.bridgeConfig.bridgeAimEase == BridgecoreConfig.AimEase.EASE_OUT) {
            float landing = class_3532.method_15363(magnitude / 12.0F, 0.06F, 1.0F);
            eased = (float) Math.pow(eased, 5.0D) * landing * landing;
        }
        float step = class_3532.method_15363(delta * eased * (speedScale > 0.0F ? speedScale : 0.15F), -limit, limit);
        // The floor is never more than the remaining distance or the limit, so raising a step to
        // it cannot overshoot or exceed maxStep.
        float floor = Math.min(magnitude, Math.min(limit, useSmallEase ? 0.025F : minStep));
        if (Math.abs(step) < floor) {
            step = Math.copySign(floor, delta);
        }
        // Stops a step from passing the target.
        if (Math.abs(step) > magnitude) {
            return delta;
        }
        return step;
    }

    /**
     * Maps t in 0..1 to a factor; every curve gives 0 at 0 and 1 at 1, and both EASE_IN_OUT
     * branches meet at 0.5 when t is 0.5.
     */
    private static float applyEaseCurve(float t) {
        return switch (BridgecoreClient.bridgeConfig.bridgeAimEase) {
            case LINEAR -> t;
            case EASE_IN -> t * t;
            case EASE_OUT -> 1.0F - (1.0F - t) * (1.0F - t);
            case EASE_IN_OUT -> t < 0.5F ? 2.0F * t * t : 1.0F - (float) Math.pow(-2.0F * t + 2.0F, 2.0D) / 2.0F;
            case EXPONENTIAL -> (float) Math.pow(t, 3.0D);
        };
    }
}
