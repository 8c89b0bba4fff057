/*
 * Overwrites the shared settings in BridgecoreClient.bridgeConfig with a named preset and saves
 * them. applyPreset first replaces the jumper and tap groups and resets the bridge settings to a
 * base set, then lets the chosen preset method overwrite parts of it. Any value a preset does not
 * set therefore keeps its base value, not the user's earlier one. CUSTOM gets only the base
 * values. The enabled switch is never touched, and the change flags are cleared before the file is
 * written.
 */
package ralvavo.bridgecore;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class PresetApplier {
    private PresetApplier() {
    }

    public static void applyPreset(BridgecoreConfig.Preset preset) {
        // Base values must come first, or fields that the preset methods leave alone would keep
        // the old user values.
        applyBaseDefaults();
        BridgecoreClient.bridgeConfig.preset = preset;
        switch (preset) {
            case FRUITBERRIES -> applyFruitberries();
            case NINJA_BRIDGE -> applyNinjaBridge();
            case QUICK_BRIDGE -> applyQuickBridge();
            case CUSTOM -> {
            }
        }
        clearChangedFlags();
        // save() reports nothing, so a failed write goes unnoticed here and the settings remain
        // only in memory.
        BridgecoreClient.bridgeConfig.save();
    }

    private static void applyBaseDefaults() {
        // A fresh JumperSettings also brings a fresh JumperTuning with its declared defaults, so
        // presets that don't set the tuning end up with those values.
        BridgecoreClient.bridgeConfig.jumper = new BridgecoreConfig.JumperSettings();
        BridgecoreClient.bridgeConfig.jumper.enabled = true;
        BridgecoreClient.bridgeConfig.jumper.sprintAnchor = true;
        BridgecoreClient.bridgeConfig.jumper.holdJump = false;
        BridgecoreClient.bridgeConfig.jumper.blocksPerJump = 5;
        BridgecoreClient.bridgeConfig.jumper.tuning = new BridgecoreConfig.JumperTuning();

        BridgecoreClient.bridgeConfig.tapS = new BridgecoreConfig.TapSettings();
        BridgecoreClient.bridgeConfig.tapS.enabled = true;
        BridgecoreClient.bridgeConfig.tapS.tapOnTicks = 5;
        // The base uses 0 off ticks, while a new TapSettings declares 3.
        BridgecoreClient.bridgeConfig.tapS.tapOffTicks = 0;

        BridgecoreClient.bridgeConfig.tapSneak = new BridgecoreConfig.TapSneakSettings();
        // Sneak tapping is off in the base; only NINJA_BRIDGE and QUICK_BRIDGE turn it on.
        BridgecoreClient.bridgeConfig.tapSneak.enabled = false;
        BridgecoreClient.bridgeConfig.tapSneak.tapOnTicks = 0;
        BridgecoreClient.bridgeConfig.tapSneak.tapOffTicks = 0;

        BridgecoreClient.bridgeConfig.tapAlignment = true;
        BridgecoreClient.bridgeConfig.holdDirection = false;
        BridgecoreClient.bridgeConfig.PreviewPlacement = true;
        BridgecoreClient.bridgeConfig.topPlacementMode = BridgecoreConfig.TopPlacementMode.ON;
        // Base pitch and turn angle are -82 and 180, against the field defaults of -80 and 135.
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
     * Turns the jumper on with no delay and raises tapS.tapOffTicks to 5. Placement, aim ease and
     * speed, sounds, chat logs and the start condition keep their base values.
     */
    private static void applyFruitberries() {
        BridgecoreClient.bridgeConfig.jumper.enabled = true;
        BridgecoreClient.bridgeConfig.jumper.sprintAnchor = true;
        BridgecoreClient.bridgeConfig.jumper.holdJump = false;
        // FRUITBERRIES is the only preset that sets blocksPerJump to 0; the base and the other
        // presets use 5.
        BridgecoreClient.bridgeConfig.jumper.blocksPerJump = 0;
        BridgecoreClient.bridgeConfig.tapS.enabled = true;
        BridgecoreClient.bridgeConfig.tapS.tapOnTicks = 5;
        BridgecoreClient.bridgeConfig.tapS.tapOffTicks = 5;
        BridgecoreClient.bridgeConfig.tapSneak.enabled = false;
        BridgecoreClient.bridgeConfig.tapSneak.tapOnTicks = 0;
        BridgecoreClient.bridgeConfig.tapSneak.tapOffTicks = 0;
        BridgecoreClient.bridgeConfig.tapAlignment = true;
        BridgecoreClient.bridgeConfig.holdDirection = false;
        BridgecoreClient.bridgeConfig.pitchVal = -82.0F;
        BridgecoreClient.bridgeConfig.startTurnAroundDegrees = 180.0F;
        BridgecoreClient.bridgeConfig.clickSetType = BridgecoreConfig.ClickSetMode.KEYBIND;
    }

    /**
     * Sets every top-level and group field that the base sets, apart from the tuning, to the
     * BridgecoreConfig field defaults: the jumper off, tapS 5/3, sneak tapping on at 2/2,
     * holdDirection on, pitch -80 and turn 135.
     */
    private static void applyNinjaBridge() {
        BridgecoreClient.bridgeConfig.jumper.enabled = false;
        BridgecoreClient.bridgeConfig.jumper.sprintAnchor = true;
        BridgecoreClient.bridgeConfig.jumper.holdJump = false;
        BridgecoreClient.bridgeConfig.jumper.blocksPerJump = 5;
        BridgecoreClient.bridgeConfig.tapS.enabled = true;
        BridgecoreClient.bridgeConfig.tapS.tapOnTicks = 5;
        BridgecoreClient.bridgeConfig.tapS.tapOffTicks = 3;
        BridgecoreClient.bridgeConfig.tapSneak.enabled = true;
        BridgecoreClient.bridgeConfig.tapSneak.tapOnTicks = 2;
        BridgecoreClient.bridgeConfig.tapSneak.tapOffTicks = 2;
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
     * Differs from the others mainly in the tap settings: tapS on and off ticks are both 0, and
     * sneak tapping is on with 2-tick timings.
     */
    private static void applyQuickBridge() {
        BridgecoreClient.bridgeConfig.jumper.enabled = false;
        BridgecoreClient.bridgeConfig.jumper.sprintAnchor = true;
        BridgecoreClient.bridgeConfig.jumper.holdJump = false;
        BridgecoreClient.bridgeConfig.jumper.blocksPerJump = 5;
        // This is the fresh tuning object from applyBaseDefaults, so these writes reach the config
        // that is about to be saved.
        BridgecoreConfig.JumperTuning tuning = BridgecoreClient.bridgeConfig.jumper.tuning;
        tuning.anchorPitch = 90.0F;
        tuning.yawSpeedLimit = 6500.0F;
        tuning.yawEase = 0.38F;
        tuning.pitchSpeedLimit = 3600.0F;
        tuning.pitchEase = 0.22F;
        tuning.groundSpeedLimit = 12000.0F;
        tuning.groundEase = 0.75F;
        tuning.pitchTolerance = 3.0F;
        tuning.groundTolerance = 5.0F;
        tuning.mergeDegrees = 20.0F;
        tuning.jumpTicks = 2;
        tuning.firstDelay = 2;
        tuning.airTicks = 3;
        tuning.probeDepth = 1.05D;
        tuning.holdS = true;
        tuning.groundSnapOverride = true;
        BridgecoreClient.bridgeConfig.tapS.enabled = true;
        // QUICK_BRIDGE is the only preset with 0 tapS on ticks while leaving tapS enabled.
        BridgecoreClient.bridgeConfig.tapS.tapOnTicks = 0;
        BridgecoreClient.bridgeConfig.tapS.tapOffTicks = 0;
        BridgecoreClient.bridgeConfig.tapSneak.enabled = true;
        BridgecoreClient.bridgeConfig.tapSneak.tapOnTicks = 2;
        BridgecoreClient.bridgeConfig.tapSneak.tapOffTicks = 2;
        BridgecoreClient.bridgeConfig.tapAlignment = true;
        BridgecoreClient.bridgeConfig.holdDirection = false;
        BridgecoreClient.bridgeConfig.PreviewPlacement = true;
        BridgecoreClient.bridgeConfig.topPlacementMode = BridgecoreConfig.TopPlacementMode.ON;
        BridgecoreClient.bridgeConfig.pitchVal = -80.0F;
        // The turn angle stays at the base 180, unlike NINJA_BRIDGE's 135.
        BridgecoreClient.bridgeConfig.startTurnAroundDegrees = 180.0F;
        BridgecoreClient.bridgeConfig.bridgeAimEase = BridgecoreConfig.AimEase.EASE_OUT;
        BridgecoreClient.bridgeConfig.bridgeAimSpeed = 720.0F;
        BridgecoreClient.bridgeConfig.soundEffects = true;
        BridgecoreClient.bridgeConfig.chatLogs = true;
        BridgecoreClient.bridgeConfig.startCondition = BridgecoreConfig.StartCondition.BLOCK_PLACE;
        BridgecoreClient.bridgeConfig.clickSetType = BridgecoreConfig.ClickSetMode.KEYBIND;
    }
}
