/*
 * Drives the mod's settings screen the way a player would: each test builds a new Host and opens
 * the screen made by the first modmenu entrypoint. Buttons are found by the end of their label,
 * and text fields by the button just before them; the tests then press the buttons or type into
 * the fields. The assertions read the live settings in BridgecoreClient.bridgeConfig, the saved
 * file through BridgecoreConfig.load(), widget labels, the text that rendered collects and the
 * player's action bar. BridgecoreClient keeps its state in static fields, which stay shared across
 * every test in the run.
 */
package ralvavo.bridgecore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;
import java.nio.file.Files;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

class ScreenTest {
    /**
     * Builds the screen with a null parent and hands it to host.client through method_1507, so the
     * tests work on the same screen the client holds. The last check of the first test reads that
     * screen back from host.client.
     */
    private static class_437 open(Host host) {
        class_437 screen = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(null);
        host.client.method_1507(screen);
        return screen;
    }

    /**
     * Matches with endsWith, so a label that gains a prefix still matches: after an interval is
     * changed, the button reads "! Backer..." and is still found by "Backer...". It returns the
     * first match in screen.children order. A missing label fails with an AssertionError naming
     * it, so a bare button(...) call on its own asserts that the label is shown, as with "Tap
     * Align: Off".
     */
    private static class_4185 button(class_437 screen, String label) {
        for (class_339 widget : screen.children) {
            if (widget instanceof class_4185 button && button.method_25369().getString().endsWith(label)) {
                return button;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * A text field stands right after the label button that names it.
     */
    private static class_342 field(class_437 screen, String label) {
        // Casts whatever child follows the matched button, so if anything else follows the label
        // this fails with a ClassCastException, or with an index error when the button is the last
        // child.
        return (class_342) screen.children.get(screen.children.indexOf(button(screen, label)) + 1);
    }

    /**
     * Draws the screen once into a new context and joins every string that draw recorded in
     * context.texts, one per line, so a test can look for a message anywhere on the page with
     * contains.
     */
    private static String rendered(class_437 screen) {
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0.0F);
        return String.join("\n", context.texts);
    }

    @Test
    void theSettingsScreenChangesAndSavesTheSettings() throws Exception {
        Host host = new Host();
        class_437 screen = open(host);

        // One press steps the preset from Ninja Bridge to Quick Bridge; the lookup on the
        // next-but-one line checks that the label followed the value.
        button(screen, "Preset: Ninja Bridge").method_25306();
        assertEquals(BridgecoreConfig.Preset.QUICK_BRIDGE, BridgecoreClient.bridgeConfig.preset);
        button(screen, "Preset: Quick Bridge");

        button(screen, "Tap Align: On").method_25306();
        button(screen, "Tap Align: Off");
        // The change is checked in the saved file, not only in memory: load() must show
        // tapAlignment off and the preset switched to CUSTOM by the hand edit.
        assertFalse(BridgecoreConfig.load().tapAlignment);
        assertEquals(BridgecoreConfig.Preset.CUSTOM, BridgecoreConfig.load().preset);

        button(screen, "Backer...").method_25306();
        // Typing alone updates tapS.tapOffTicks to 6 at once, with no confirm step.
        field(screen, "S Unheld Interval Max").method_1852("6");
        assertEquals(6, BridgecoreClient.bridgeConfig.tapS.tapOffTicks);
        button(screen, "Back").method_25306();
        // After Back, the main page's Backer button carries a "! " prefix because one of its
        // values was changed.
        assertEquals("! Backer...", button(screen, "Backer...").method_25369().getString());

        button(screen, "Jumper...").method_25306();
        button(screen, "Sprint Anchor Settings").method_25306();
        class_342 anchorPitch = field(screen, "Anchor Pitch");
        anchorPitch.method_1852("70");
        field(screen, "First Delay").method_1852("4");
        field(screen, "Yaw Speed").method_1852("5000");
        BridgecoreConfig config = BridgecoreClient.bridgeConfig;
        assertEquals(70.0F, config.jumper.tuning.anchorPitch);
        assertEquals(4, config.jumper.tuning.firstDelay);
        assertEquals(5000.0F, config.jumper.tuning.yawSpeedLimit);
        int top = anchorPitch.method_46427();
        // method_25401 with -1 must report the event handled and lower the Anchor Pitch field's
        // method_46427 value by 24; for example, a top of 100 becomes 76.
        assertTrue(screen.method_25401(0, 0, 0, -1));
        assertEquals(top - 24, field(screen, "Anchor Pitch").method_46427());
        button(screen, "Back").method_25306();

        button(screen, "Import / Export...").method_25306();
        button(screen, "Export Current Config").method_25306();
        assertTrue(Files.exists(BridgecoreConfig.getExportPath()));
        assertTrue(rendered(screen).contains("Exported bridgecore-export.json."));
        // Overwriting the value with 1 after the export means only reading the export back can
        // restore the 6 typed earlier.
        BridgecoreClient.bridgeConfig.tapS.tapOffTicks = 1;
        button(screen, "Import Config").method_25306();
        assertEquals(6, BridgecoreClient.bridgeConfig.tapS.tapOffTicks);
        // Import reports through the player's action bar, so its message is checked there, while
        // the export message was found in the screen's drawn text.
        assertEquals("\ue00a §lImported bridgecore-export.json.", Host.last(host.player.actionBar));
        button(screen, "Back").method_25306();

        button(screen, "Done").method_25306();
        // Done leaves host.client with no screen in field_1755.
        assertNull(host.client.field_1755);
    }

    @Test
    void sprintAnchorNeedsPremium() {
        Host host = new Host();
        class_437 screen = open(host);
        button(screen, "Jumper...").method_25306();
        assertTrue(rendered(screen).contains("Get bridgecore premium on patreon in order for it to work."));

        // Turning Sprint Anchor off needs no premium and still counts as a hand change, so the
        // preset becomes CUSTOM; turning it back on is the step done with premium set.
        button(screen, "Sprint Anchor: On").method_25306();
        assertFalse(BridgecoreClient.bridgeConfig.jumper.sprintAnchor);
        assertEquals(BridgecoreConfig.Preset.CUSTOM, BridgecoreClient.bridgeConfig.preset);

        // The flag is set only around the one press and reset in finally, so a failed assertion
        // cannot leave later tests running with premium on.
        BridgecoreClient.premiumFeaturesEnabled = true;
        try {
            button(screen, "Sprint Anchor: Off").method_25306();
            assertTrue(BridgecoreClient.bridgeConfig.jumper.sprintAnchor);
        } finally {
            BridgecoreClient.premiumFeaturesEnabled = false;
        }
    }

    @Test
    void theMasterToggleStopsTheBridgeAndReleasesHeldInputs() {
        Host host = new Host();
        host.startBridge();
        host.ticks(1);
        // The bridge alone holds field_1832 and field_1881 after one tick; field_1904 and
        // field_1894 are then pressed from outside the bridge with method_23481.
        assertTrue(host.keys.field_1832.method_1434() && host.keys.field_1881.method_1434());
        host.keys.field_1904.method_23481(true);
        host.keys.field_1894.method_23481(true);

        class_437 screen = open(host);
        button(screen, "Bridgecore: On").method_25306();
        assertFalse(BridgecoreClient.bridgeConfig.enabled);
        assertFalse(BridgecoreClient.bridgingActive);
        // Switching Bridgecore off releases field_1904, field_1894 and field_1881 at once, before
        // any tick; field_1832 is checked only after the next tick, together with field_1913 and
        // field_1849.
        assertFalse(host.keys.field_1904.method_1434() || host.keys.field_1894.method_1434() || host.keys.field_1881.method_1434());

        host.ticks(1);
        assertFalse(host.keys.field_1832.method_1434() || host.keys.field_1913.method_1434() || host.keys.field_1849.method_1434());
    }
}
