/*
 * Holds the mod's settings in one object that Gson reads from and writes to JSON in the Fabric
 * config directory, using either the main file or an export file in a presets subfolder. Loading
 * never throws: a missing, empty or unparseable file gives defaults, and applyDefaults refills any
 * nested group or enum that the JSON sets to null. Keys missing from the file keep the field
 * initializers, because Gson builds the object through its no-argument constructor.
 */
package ralvavo.bridgecore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class BridgecoreConfig {
    /**
     * Pretty printing keeps the saved JSON readable; the same instance serves both reading and
     * writing.
     */
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private static final Path configPath = FabricLoader.getInstance().getConfigDir().resolve("bridgecore.json");
    /**
     * The export file sits in its own subfolder, which writeTo creates when needed.
     */
    private static final Path exportPath = FabricLoader.getInstance().getConfigDir().resolve("bridgecore-presets")
            .resolve("bridgecore-export.json");

    @Environment(EnvType.CLIENT)
    public enum Preset {
        FRUITBERRIES,
        NINJA_BRIDGE,
        QUICK_BRIDGE,
        CUSTOM
    }

    @Environment(EnvType.CLIENT)
    public enum AimEase {
        LINEAR,
        EASE_IN,
        EASE_OUT,
        EASE_IN_OUT,
        EXPONENTIAL
    }

    @Environment(EnvType.CLIENT)
    public enum TopPlacementMode {
        OFF,
        ON,
        YCLAMP
    }

    @Environment(EnvType.CLIENT)
    public enum StartCondition {
        LEDGESLIDE,
        BLOCK_PLACE
    }

    @Environment(EnvType.CLIENT)
    public enum ClickSetMode {
        DIRECT_FRAME,
        KEYBIND,
        FRAME_KEYBIND
    }

    public boolean enabled = true;
    /**
     * The field defaults here match the values applyNinjaBridge sets, so a fresh config looks like
     * that preset.
     */
    public Preset preset = Preset.NINJA_BRIDGE;

    // jumper stuff
    // JSON keys of the nested settings are kept as stored in existing config files
    @Environment(EnvType.CLIENT)
    public static class JumperSettings {
        @SerializedName("D")
        public boolean enabled = false;
        @SerializedName("B")
        public boolean sprintAnchor = true;
        @SerializedName("A")
        public boolean holdJump = false;
        @SerializedName("C")
        public JumperTuning tuning = new JumperTuning();
        @SerializedName("E")
        public int blocksPerJump = 5;
    }

    public JumperSettings jumper = new JumperSettings();

    @Environment(EnvType.CLIENT)
    public static class JumperTuning {
        @SerializedName("E")
        public float anchorPitch = 90f;
        @SerializedName("C")
        public float yawSpeedLimit = 6500f;
        @SerializedName("K")
        public float yawEase = 0.38f;
        @SerializedName("L")
        public float pitchSpeedLimit = 3600f;
        @SerializedName("M")
        public float pitchEase = 0.22f;
        @SerializedName("O")
        public float groundSpeedLimit = 12000f;
        @SerializedName("N")
        public float groundEase = 0.75f;
        @SerializedName("H")
        public float pitchTolerance = 3f;
        @SerializedName("P")
        public float groundTolerance = 5f;
        @SerializedName("F")
        public float mergeDegrees = 20f;
        @SerializedName("B")
        public int jumpTicks = 2;
        @SerializedName("D")
        public int firstDelay = 2;
        @SerializedName("J")
        public int airTicks = 3;
        @SerializedName("G")
        public double probeDepth = 1.05;
        @SerializedName("A")
        public boolean holdS = true;
        @SerializedName("I")
        public boolean groundSnapOverride = true;
    }

    // Tap stuff
    @Environment(EnvType.CLIENT)
    public static class TapSettings {
        @SerializedName("A")
        public boolean enabled = true;
        @SerializedName("B")
        public int tapOnTicks = 5;
        @SerializedName("C")
        public int tapOffTicks = 3;
    }

    public TapSettings tapS = new TapSettings();

    @Environment(EnvType.CLIENT)
    public static class TapSneakSettings {
        @SerializedName("C")
        public boolean enabled = true;
        @SerializedName("B")
        public int tapOnTicks = 2;
        @SerializedName("A")
        public int tapOffTicks = 2;
    }

    public TapSneakSettings tapSneak = new TapSneakSettings();

    public boolean tapAlignment = true;
    public boolean holdDirection = true;

    // bridge stuff
    public boolean PreviewPlacement = true;
    public TopPlacementMode topPlacementMode = TopPlacementMode.ON;
    public float pitchVal = -80f;
    public float startTurnAroundDegrees = 135f;
    /**
     * AimController reads this on every step, and its switch has no case for null, which is why
     * applyDefaults refills it.
     */
    public AimEase bridgeAimEase = AimEase.EASE_OUT;
    /**
     * Degrees per second for AimController when no speed override is given; values below 1 act as
     * 1.
     */
    public float bridgeAimSpeed = 720f;
    public boolean soundEffects = true;
    public boolean chatLogs = true;

    // start conditions
    public StartCondition startCondition = StartCondition.BLOCK_PLACE;

    // click-set mode
    public ClickSetMode clickSetType = ClickSetMode.KEYBIND;

    /**
     * PresetApplier clears these flags whenever a preset is applied; they are also saved to JSON.
     */
    public boolean sneakerChanged = false;
    public boolean backerChanged = false;
    public boolean jumperChanged = false;
    public boolean otherChanged = false;
    public boolean startConditionChanged = false;

    /**
     * On first run this also writes a default file, through loadFrom.
     */
    public static BridgecoreConfig load() {
        return loadFrom(configPath);
    }

    public static BridgecoreConfig importConfig() {
        return loadFrom(exportPath);
    }

    private static BridgecoreConfig loadFrom(Path path) {
        // A missing file yields defaults. A missing main config is written out through save(); a
        // missing export file writes nothing, so importing it keeps the saved settings.
        if (Files.notExists(path)) {
            BridgecoreConfig config = new BridgecoreConfig();
            if (path.equals(configPath))
                config.save();
            return config;
        }

        // Gson returns null for an empty file, which is replaced with defaults here.
        try (Reader reader = Files.newBufferedReader(path)) {
            BridgecoreConfig loaded = gson.fromJson(reader, BridgecoreConfig.class);
            if (loaded == null) {
                loaded = new BridgecoreConfig();
            }
            loaded.applyDefaults();
            return loaded;
        } catch (IOException | RuntimeException e) {
            return new BridgecoreConfig();
        }
    }

    public void save() {
        writeTo(configPath);
    }

    /**
     * Returns false if the folder or file can't be written; save() gives no such result.
     */
    public boolean exportConfig() {
        return writeTo(exportPath);
    }

    private boolean writeTo(Path path) {
        try {
            // Creates the presets folder for an export, and the config folder itself if it is
            // missing.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                gson.toJson(this, writer);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static Path getExportPath() {
        return exportPath;
    }

    /**
     * Only null checks are made; numeric values from the file are not range-checked.
     */
    private void applyDefaults() {
        if (preset == null)
            preset = Preset.NINJA_BRIDGE;
        if (jumper == null)
            jumper = new JumperSettings();
        if (jumper.tuning == null)
            jumper.tuning = new JumperTuning();
        if (tapS == null)
            tapS = new TapSettings();
        if (tapSneak == null)
            tapSneak = new TapSneakSettings();
        if (bridgeAimEase == null)
            bridgeAimEase = AimEase.EASE_OUT;
        if (topPlacementMode == null)
            topPlacementMode = TopPlacementMode.ON;
        if (startCondition == null)
            startCondition = StartCondition.BLOCK_PLACE;
        if (clickSetType == null)
            clickSetType = ClickSetMode.KEYBIND;
    }
}
