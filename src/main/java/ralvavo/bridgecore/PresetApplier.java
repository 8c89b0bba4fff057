package ralvavo.bridgecore;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Each preset rewrites the shared config and always saves it.
 */
@Environment(EnvType.CLIENT)
public final class PresetApplier {
    private PresetApplier() {
    }

    public static void applyPreset(BridgecoreConfig.Preset preset) {
        // Base values go in first, so each preset only has to set what differs. CUSTOM receives
        // only the base values. These differ from a fresh config: for example, jumper on,
        // holdDirection off, pitch -82 and a 180 degree turn.
        applyBaseDefaults();
        // applyBaseDefaults never touches preset, so it must be set here.
        BridgecoreClient.bridgeConfig.preset = preset;
        switch (preset) {
            case FRUITBERRIES -> applyFruitberries();
            case NINJA_BRIDGE -> applyNinjaBridge();
            case QUICK_BRIDGE -> applyQuickBridge();
            case CUSTOM -> {
            }
        }
        // All change flags are cleared after any preset, CUSTOM included.
        clearChangedFlags();
        BridgecoreClient.bridgeConfig.save();
    }

    private static void applyBaseDefaults() {
        // Nested settings are replaced with new objects, so any earlier jumper tuning and tap
        // values are discarded, not merged.
        BridgecoreClient.bridgeConfig.jumper = new BridgecoreConfig.JumperSettings();
        BridgecoreClient.bridgeConfig.jumper.enabled = true;
        BridgecoreClient.bridgeConfig.jumper.alignOnEdge = true;
        BridgecoreClient.bridgeConfig.jumper.sneak = false;
        BridgecoreClient.bridgeConfig.jumper.delayTicks = 5;
        // The new tuning object carries its class initializer values. applyQuickBridge writes
        // those same numbers again explicitly.
        BridgecoreClient.bridgeConfig.jumper.tuning = new BridgecoreConfig.JumperTuning();

        BridgecoreClient.bridgeConfig.tapS = new BridgecoreConfig.TapSettings();
        BridgecoreClient.bridgeConfig.tapS.enabled = true;
        BridgecoreClient.bridgeConfig.tapS.threshold = 5;
        BridgecoreClient.bridgeConfig.tapS.delay = 0;

        BridgecoreClient.bridgeConfig.tapSneak = new BridgecoreConfig.TapSneakSettings();
        BridgecoreClient.bridgeConfig.tapSneak.enabled = false;
        BridgecoreClient.bridgeConfig.tapSneak.delayTicks = 0;
        BridgecoreClient.bridgeConfig.tapSneak.releaseTicks = 0;

        BridgecoreClient.bridgeConfig.tapAlignment = true;
        BridgecoreClient.bridgeConfig.holdDirection = false;
        BridgecoreClient.bridgeConfig.PreviewPlacement = true;
        BridgecoreClient.bridgeConfig.topPlacementMode = BridgecoreConfig.TopPlacementMode.ON;
        BridgecoreClient.bridgeConfig.pitchVal = -82.0F;
        BridgecoreClient.bridgeConfig.startTurnAroundDegrees = 180.0F;
        BridgecoreClient.bridgeConfig.bridgeAimEase = BridgecoreConfig.AimEase.EASE_OUT;
        BridgecoreClient.bridgeConfig.bridgeAimSpeed = 720.0F;
        BridgecoreClient.bridgeConfig.soundEffects = true;
        BridgecoreClient.bridgeConfig.chatLogs = true;
        BridgecoreClient.bridgeConfig.startCondition = BridgecoreConfig.StartCondition.BLOCK_PLACE;
        BridgecoreClient.bridgeConfig.clickSetType = BridgecoreConfig.ClickSetMode.KEYBIND;
    }

    private static void clearChangedFlags() {
        BridgecoreClient.bridgeConfig.sneakerChanged = false;
        BridgecoreClient.bridgeConfig.backerChanged = false;
        BridgecoreClient.bridgeConfig.jumperChanged = false;
        BridgecoreClient.bridgeConfig.otherChanged = false;
        BridgecoreClient.bridgeConfig.startConditionChanged = false;
    }

    /**
     * Turns the jumper on with no delay and raises tapS.delay to 5. Placement, aim ease and speed,
     * sounds, chat logs and the start condition keep their base values.
     */
    private static void applyFruitberries() {
        BridgecoreClient.bridgeConfig.jumper.enabled = true;
        BridgecoreClient.bridgeConfig.jumper.alignOnEdge = true;
        BridgecoreClient.bridgeConfig.jumper.sneak = false;
        BridgecoreClient.bridgeConfig.jumper.delayTicks = 0;
        BridgecoreClient.bridgeConfig.tapS.enabled = true;
        BridgecoreClient.bridgeConfig.tapS.threshold = 5;
        BridgecoreClient.bridgeConfig.tapS.delay = 5;
        BridgecoreClient.bridgeConfig.tapSneak.enabled = false;
        BridgecoreClient.bridgeConfig.tapSneak.delayTicks = 0;
        BridgecoreClient.bridgeConfig.tapSneak.releaseTicks = 0;
        BridgecoreClient.bridgeConfig.tapAlignment = true;
        BridgecoreClient.bridgeConfig.holdDirection = false;
        BridgecoreClient.bridgeConfig.pitchVal = -82.0F;
        BridgecoreClient.bridgeConfig.startTurnAroundDegrees = 180.0F;
        BridgecoreClient.bridgeConfig.clickSetType = BridgecoreConfig.ClickSetMode.KEYBIND;
    }

    /**
     * Every value set here equals the corresponding field initializer, so this preset reproduces a
     * freshly created config.
     */
    private static void applyNinjaBridge() {
        BridgecoreClient.bridgeConfig.jumper.enabled = false;
        BridgecoreClient.bridgeConfig.jumper.alignOnEdge = true;
        BridgecoreClient.bridgeConfig.jumper.sneak = false;
        BridgecoreClient.bridgeConfig.jumper.delayTicks = 5;
        BridgecoreClient.bridgeConfig.tapS.enabled = true;
        BridgecoreClient.bridgeConfig.tapS.threshold = 5;
        BridgecoreClient.bridgeConfig.tapS.delay = 3;
        BridgecoreClient.bridgeConfig.tapSneak.enabled = true;
        BridgecoreClient.bridgeConfig.tapSneak.delayTicks = 2;
        BridgecoreClient.bridgeConfig.tapSneak.releaseTicks = 2;
        BridgecoreClient.bridgeConfig.tapAlignment = true;
        BridgecoreClient.bridgeConfig.holdDirection = true;
        BridgecoreClient.bridgeConfig.PreviewPlacement = true;
        BridgecoreClient.bridgeConfig.topPlacementMode = BridgecoreConfig.TopPlacementMode.ON;
        BridgecoreClient.bridgeConfig.pitchVal = -80.0F;
        BridgecoreClient.bridgeConfig.startTurnAroundDegrees = 135.0F;
        BridgecoreClient.bridgeConfig.bridgeAimEase = BridgecoreConfig.AimEase.EASE_OUT;
        BridgecoreClient.bridgeConfig.bridgeAimSpeed = 720.0F;
        BridgecoreClient.bridgeConfig.soundEffects = true;
        BridgecoreClient.bridgeConfig.chatLogs = true;
        BridgecoreClient.bridgeConfig.startCondition = BridgecoreConfig.StartCondition.BLOCK_PLACE;
        BridgecoreClient.bridgeConfig.clickSetType = BridgecoreConfig.ClickSetMode.KEYBIND;
    }

    /**
     * Differs from the others mainly in the tap settings: tapS threshold and delay are both 0, and
     * sneak tapping is on with 2-tick timings.
     */
    private static void applyQuickBridge() {
        BridgecoreClient.bridgeConfig.jumper.enabled = false;
        BridgecoreClient.bridgeConfig.jumper.alignOnEdge = true;
        BridgecoreClient.bridgeConfig.jumper.sneak = false;
        BridgecoreClient.bridgeConfig.jumper.delayTicks = 5;
        // This is the fresh tuning instance from applyBaseDefaults, so the values written below
        // match what it already holds.
        BridgecoreConfig.JumperTuning tuning = BridgecoreClient.bridgeConfig.jumper.tuning;
        tuning.yawSpeed = 90.0F;
        tuning.yawSpeedLimit = 6500.0F;
        tuning.yawEase = 0.38F;
        tuning.pitchSpeedLimit = 3600.0F;
        tuning.pitchEase = 0.22F;
        tuning.maxSpeed = 12000.0F;
        tuning.easeFactor = 0.75F;
        tuning.fastDistance = 3.0F;
        tuning.slowDistance = 5.0F;
        tuning.snapDistance = 20.0F;
        tuning.yawStep = 2;
        tuning.pitchStep = 2;
        tuning.smoothing = 3;
        tuning.damping = 1.05D;
        tuning.enabled = true;
        tuning.reverse = true;
        BridgecoreClient.bridgeConfig.tapS.enabled = true;
        BridgecoreClient.bridgeConfig.tapS.threshold = 0;
        BridgecoreClient.bridgeConfig.tapS.delay = 0;
        BridgecoreClient.bridgeConfig.tapSneak.enabled = true;
        BridgecoreClient.bridgeConfig.tapSneak.delayTicks = 2;
        BridgecoreClient.bridgeConfig.tapSneak.releaseTicks = 2;
        BridgecoreClient.bridgeConfig.tapAlignment = true;
        BridgecoreClient.bridgeConfig.holdDirection = false;
        BridgecoreClient.bridgeConfig.PreviewPlacement = true;
        BridgecoreClient.bridgeConfig.topPlacementMode = BridgecoreConfig.TopPlacementMode.ON;
        BridgecoreClient.bridgeConfig.pitchVal = -80.0F;
        BridgecoreClient.bridgeConfig.startTurnAroundDegrees = 180.0F;
        BridgecoreClient.bridgeConfig.bridgeAimEase = BridgecoreConfig.AimEase.EASE_OUT;
        BridgecoreClient.bridgeConfig.bridgeAimSpeed = 720.0F;
        BridgecoreClient.bridgeConfig.soundEffects = true;
        BridgecoreClient.bridgeConfig.chatLogs = true;
        BridgecoreClient.bridgeConfig.startCondition = BridgecoreConfig.StartCondition.BLOCK_PLACE;
        BridgecoreClient.bridgeConfig.clickSetType = BridgecoreConfig.ClickSetMode.KEYBIND;
    }
}
