/*
 * Checks BridgecoreConfig persistence against the real config file in the Fabric config directory:
 * save and load, export and import, repair of bad or empty files, and the values each preset
 * writes. Whole configs are compared as Gson JSON, so every field, nested ones included, is
 * checked without listing them.
 */
package ralvavo.bridgecore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * The tests write raw JSON here for load to read, and read back what save wrote.
     */
    private static final Path configFile = FabricLoader.getInstance().getConfigDir().resolve("bridgecore.json");
    private static final Gson gson = new Gson();

    @Test
    void settingsSurviveSaveLoadExportAndImport() throws IOException {
        BridgecoreConfig config = new BridgecoreConfig();
        config.tapS.tapOnTicks = 9;
        config.jumper.tuning.anchorPitch = 42.5F;
        config.clickSetType = BridgecoreConfig.ClickSetMode.DIRECT_FRAME;
        config.save();
        assertEquals(gson.toJson(config), gson.toJson(BridgecoreConfig.load()));

        assertTrue(config.exportConfig());
        assertTrue(Files.exists(BridgecoreConfig.getExportPath()));
        // The export still holds 9 while the saved file now holds 1, so the 9 that import returns
        // must come from the export file.
        config.tapS.tapOnTicks = 1;
        config.save();
        assertEquals(9, BridgecoreConfig.importConfig().tapS.tapOnTicks);

        // The saved file is read as raw JSON, so these checks fix the stored key names as well as
        // the values.
        JsonObject stored = gson.fromJson(Files.readString(configFile), JsonObject.class);
        assertEquals(1, stored.getAsJsonObject("tapS").get("B").getAsInt());
        assertEquals(42.5F, stored.getAsJsonObject("jumper").getAsJsonObject("C").get("E").getAsFloat());
        assertEquals("DIRECT_FRAME", stored.get("clickSetType").getAsString());

        Files.delete(BridgecoreConfig.getExportPath());
        // With the export file gone, import leaves the saved settings alone, still 1.
        BridgecoreConfig.importConfig();
        assertEquals(1, BridgecoreConfig.load().tapS.tapOnTicks, "importing with no export file keeps the settings");
    }

    @Test
    void loadingRepairsNullsAndUnknownNamesAndReadsAnEmptyFileAsDefaults() throws IOException {
        // Null sections and values fall back to defaults, an unknown enum name falls back to its
        // default, and a known name is read as given.
        Files.writeString(configFile, "{\"preset\": null, \"jumper\": {\"C\": null, \"E\": 7}, \"tapS\": null,"
                + " \"bridgeAimEase\": \"WOBBLY\", \"startCondition\": \"LEDGESLIDE\", \"pitchVal\": -500}");
        BridgecoreConfig loaded = BridgecoreConfig.load();
        assertEquals(BridgecoreConfig.Preset.NINJA_BRIDGE, loaded.preset);
        assertEquals(7, loaded.jumper.blocksPerJump);
        assertEquals(90.0F, loaded.jumper.tuning.anchorPitch);
        assertEquals(5, loaded.tapS.tapOnTicks);
        assertEquals(BridgecoreConfig.AimEase.EASE_OUT, loaded.bridgeAimEase);
        assertEquals(BridgecoreConfig.StartCondition.LEDGESLIDE, loaded.startCondition);
        // Load repairs nulls and names but puts no range limits on numbers.
        assertEquals(-500.0F, loaded.pitchVal, "numbers are kept as read");

        // An empty file loads as a new BridgecoreConfig.
        Files.writeString(configFile, "");
        assertEquals(gson.toJson(new BridgecoreConfig()), gson.toJson(BridgecoreConfig.load()));
    }

    @Test
    void eachPresetSetsItsValuesClearsTheChangeFlagsAndSaves() {
        // Building a Host runs the client entrypoint and installs a default config.
        new Host();
        BridgecoreConfig config = BridgecoreClient.bridgeConfig;
        config.sneakerChanged = true;
        config.otherChanged = true;

        PresetApplier.applyPreset(BridgecoreConfig.Preset.FRUITBERRIES);
        // The config is read again after applying, so the checks see whatever object the preset
        // left in BridgecoreClient.bridgeConfig.
        config = BridgecoreClient.bridgeConfig;
        assertTrue(config.jumper.enabled);
        assertEquals(0, config.jumper.blocksPerJump);
        assertEquals(5, config.tapS.tapOffTicks);
        assertFalse(config.tapSneak.enabled);
        assertEquals(180.0F, config.startTurnAroundDegrees);
        assertFalse(config.sneakerChanged || config.otherChanged);
        assertEquals(BridgecoreConfig.Preset.FRUITBERRIES, BridgecoreConfig.load().preset);

        PresetApplier.applyPreset(BridgecoreConfig.Preset.NINJA_BRIDGE);
        // NINJA_BRIDGE gives exactly the defaults of a new BridgecoreConfig.
        assertEquals(gson.toJson(new BridgecoreConfig()), gson.toJson(BridgecoreClient.bridgeConfig));

        PresetApplier.applyPreset(BridgecoreConfig.Preset.QUICK_BRIDGE);
        assertEquals(0, config.tapS.tapOnTicks);
        assertEquals(2, config.tapSneak.tapOffTicks);
        assertFalse(config.holdDirection);

        // CUSTOM writes its own values over earlier edits, so the changed anchor pitch goes back
        // to 90.
        config.jumper.tuning.anchorPitch = 1.0F;
        PresetApplier.applyPreset(BridgecoreConfig.Preset.CUSTOM);
        assertEquals(BridgecoreConfig.Preset.CUSTOM, config.preset);
        assertEquals(90.0F, config.jumper.tuning.anchorPitch);
        assertEquals(-82.0F, config.pitchVal);
        assertTrue(config.jumper.enabled);
    }
}
