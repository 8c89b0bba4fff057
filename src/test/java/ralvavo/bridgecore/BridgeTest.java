/*
 * Drives BridgecoreClient through Host's small test world and checks how bridges start, how the
 * aim turns, where blocks are placed and previewed, and when a bridge is cancelled. Each test
 * builds a new Host so the shared static bridge fields start from defaults. Ticks and frames are
 * then run by hand, and the tests read and set BridgecoreClient's public static fields directly.
 */
package ralvavo.bridgecore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.class_1144;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import org.junit.jupiter.api.Test;

class BridgeTest {
    @Test
    void placingOnTheSideBelowStartsABridgeAndCountsTheBlock() {
        Host host = new Host();
        // The player stands at y 65, so the block placed against (0,64,3) on its field_11035 face
        // lands below the feet, and that is a valid BLOCK_PLACE start.
        assertTrue(host.place(new class_2338(0, 64, 3), class_2350.field_11035));

        assertTrue(BridgecoreClient.bridgingActive);
        // The placement that starts the bridge is counted too, so the count is 1 rather than 0.
        assertEquals(1, BridgecoreClient.blocksTravelled);
        assertEquals("\ue00a §lblocks travelled: 1", Host.last(host.player.actionBar));
        assertEquals(" \ue00a §lA bridge was started.§8 chat logs can only be disabled with bridgecore premium (Patreon-exclusive)", Host.last(host.player.chat));
        assertTrue(host.player.field_6252);
        assertEquals(class_3417.field_15235, host.client.method_1483().played.get(0).sound());
        // The player's yaw is 0 here, so startBridge sets holdDirectionTargetX to -sin 0 = 0 and
        // holdDirectionTargetZ to cos 0 = 1.
        assertEquals(0.0, BridgecoreClient.holdDirectionTargetX, 1e-9);
        assertEquals(1.0, BridgecoreClient.holdDirectionTargetZ, 1e-9);
    }

    @Test
    void onlySideFacesBelowTheFeetStartABridgeFromBlockPlace() {
        Host host = new Host();
        // field_11036 fails the axis check in isEligibleBlockPlaceStart, which the message calls
        // the top face.
        host.place(new class_2338(0, 64, 3), class_2350.field_11036);
        assertFalse(BridgecoreClient.bridgingActive, "top face");

        // The neighbour of (1,65,3) on this face is at y 65, level with the player's feet at 65.0,
        // so the below-the-feet rule rejects it.
        host.world.method_8501(new class_2338(1, 65, 3), class_2680.STONE);
        host.place(new class_2338(1, 65, 3), class_2350.field_11035);
        assertFalse(BridgecoreClient.bridgingActive, "at feet level");

        // A placement can start a bridge only under BLOCK_PLACE, and blocksTravelled staying 0
        // shows that no placement was counted without a bridge.
        BridgecoreClient.bridgeConfig.startCondition = BridgecoreConfig.StartCondition.LEDGESLIDE;
        host.place(new class_2338(0, 64, 3), class_2350.field_11035);
        assertFalse(BridgecoreClient.bridgingActive, "start condition LEDGESLIDE");
        assertEquals(0, BridgecoreClient.blocksTravelled);
    }

    /**
     * The first tick runs on ground so that wasOnGround is true on the next one. The second tick
     * then finds the player airborne with no upward speed and 0.2 squared = 0.04 of horizontal
     * speed, which leaves only pitch to decide the ledge start.
     */
    private static Host slideOffTheLedge(float pitch) {
        Host host = new Host();
        BridgecoreClient.bridgeConfig.startCondition = BridgecoreConfig.StartCondition.LEDGESLIDE;
        host.look(0.0F, pitch);
        host.ticks(1);
        host.player.onGround = false;
        host.player.velocity = new class_243(0.0, 0.0, 0.2);
        host.ticks(1);
        return host;
    }

    @Test
    void steppingOffTheLedgeLookingDownStartsABridge() {
        Host host = slideOffTheLedge(30.0F);
        assertTrue(BridgecoreClient.bridgingActive);
        assertTrue(Host.last(host.player.chat).contains("A bridge was started."));
    }

    @Test
    void aLedgeSlideLookingUpStartsNothing() {
        // Pitch -10 fails the pitch > 0 check, so nothing starts even though the other ledge
        // conditions hold.
        slideOffTheLedge(-10.0F);
        assertFalse(BridgecoreClient.bridgingActive);
    }

    @Test
    void theAimTurnsToTheBridgeAngleOverFrames() {
        Host host = new Host();
        host.place(new class_2338(0, 64, 3), class_2350.field_11035);
        // One frame moves the yaw only part of the way, so the turn is spread over frames.
        host.client.frame();
        assertTrue(host.player.yaw > 0.0F && host.player.yaw < 135.0F);

        host.settleAim();
        // From yaw 0 the target is 0 plus startTurnAroundDegrees, here 135. The pitch comes from
        // SprintAnchor.getPitchTarget().
        assertEquals(135.0F, host.player.yaw);
        assertEquals(80.0F, host.player.pitch);
        // A settled aim still counts as busy until the next tick's restoreAim call, which the tick
        // below runs.
        assertTrue(AimController.isBusy());
        host.ticks(1);
        assertTrue(AimController.isIdle());
    }

    @Test
    void theAimWaitsWhileTheGateHoldsIt() {
        Host host = new Host();
        // Host sets field_6012 to 300. At 100 the aim gate holds the turn, and by 250 it lets the
        // turn go ahead.
        host.player.field_6012 = 100;
        host.place(new class_2338(0, 64, 3), class_2350.field_11035);
        host.client.frame();
        assertEquals(0.0F, host.player.yaw);

        host.player.field_6012 = 250;
        host.client.frame();
        assertTrue(host.player.yaw > 0.0F);
    }

    @Test
    void eachClickSetModePlacesWhereThePreviewShows() {
        // KEYBIND presses the use key only from the start tick handler, so the frame places
        // nothing and the tick places the block at (0,64,5).
        Host keybind = bridgingOverTheEdge(BridgecoreConfig.ClickSetMode.KEYBIND);
        keybind.client.frame();
        assertEquals(1, BridgecoreClient.blocksTravelled, "KEYBIND does nothing from the frame");
        keybind.client.tick();
        assertEquals(class_2680.STONE, keybind.world.method_8320(new class_2338(0, 64, 5)));
        assertEquals(2, BridgecoreClient.blocksTravelled);
        assertEquals("\ue00a §lblocks travelled: 2", Host.last(keybind.player.actionBar));

        // DIRECT_FRAME places during the frame itself, with no tick needed.
        Host direct = bridgingOverTheEdge(BridgecoreConfig.ClickSetMode.DIRECT_FRAME);
        direct.client.frame();
        assertEquals(class_2680.STONE, direct.world.method_8320(new class_2338(0, 64, 5)));

        // FRAME_KEYBIND presses the use key in the frame and leaves the placement to the next
        // tick.
        Host frameKeybind = bridgingOverTheEdge(BridgecoreConfig.ClickSetMode.FRAME_KEYBIND);
        frameKeybind.client.frame();
        assertTrue(frameKeybind.keys.field_1904.method_1434());
        frameKeybind.client.tick();
        assertEquals(2, BridgecoreClient.blocksTravelled);
    }

    /**
     * startBridge has already placed (0,64,4), so overEdgeOf(4) looks back at that block, and the
     * next block goes at (0,64,5).
     */
    private static Host bridgingOverTheEdge(BridgecoreConfig.ClickSetMode mode) {
        Host host = new Host();
        host.startBridge();
        BridgecoreClient.bridgeConfig.clickSetType = mode;
        host.overEdgeOf(4);
        return host;
    }

    @Test
    void theTopClampHidesTopFacesAndFeetLevelUnlessInTheJumpWindow() {
        Host host = new Host();
        host.startBridge();
        // Standing on (0,64,3) and looking straight down puts the crosshair on a top face, which
        // ON and YCLAMP hide and OFF shows.
        host.at(0.5, 65.0, 3.5);
        host.look(0.0F, 90.0F);
        BridgecoreConfig config = BridgecoreClient.bridgeConfig;

        config.topPlacementMode = BridgecoreConfig.TopPlacementMode.ON;
        assertFalse(PreviewPlacement.shouldShowPreview(host.client));
        config.topPlacementMode = BridgecoreConfig.TopPlacementMode.YCLAMP;
        assertFalse(PreviewPlacement.shouldShowPreview(host.client));
        config.topPlacementMode = BridgecoreConfig.TopPlacementMode.OFF;
        assertTrue(PreviewPlacement.shouldShowPreview(host.client));

        // A positive spam tick count with the original Y at 64 opens the jump window, where ON and
        // YCLAMP both show the top face.
        BridgecoreClient.jumpPlacementSpamTicks = 5;
        BridgecoreClient.jumpPlacementAssistOriginalY = 64;
        config.topPlacementMode = BridgecoreConfig.TopPlacementMode.ON;
        assertTrue(PreviewPlacement.shouldShowPreview(host.client));
        config.topPlacementMode = BridgecoreConfig.TopPlacementMode.YCLAMP;
        assertTrue(PreviewPlacement.shouldShowPreview(host.client));

        // With the window closed, a side face below the feet still shows under YCLAMP.
        host.overEdgeOf(4);
        BridgecoreClient.jumpPlacementSpamTicks = 0;
        assertTrue(PreviewPlacement.shouldShowPreview(host.client), "a side face below passes YCLAMP");
    }

    @Test
    void thePreviewDrawsAtTheTargetAndPlaysItsSoundOncePerTarget() {
        Host host = new Host();
        // No bridge runs here. Two frames on the same target check that the preview sound plays
        // once rather than once per frame.
        host.overEdgeOf(3);
        host.client.frame();
        host.client.frame();

        List<class_243> vertices = host.client.field_1773.vertices;
        assertEquals(24, vertices.size());
        class_243 eye = host.player.method_33571();
        for (class_243 vertex : vertices) {
            // Vertices are stored relative to the eye, so adding the eye back gives world points
            // each 0.5 from the centre (0.5, 64.5, 4.5), which are the corners of block (0,64,4).
            assertEquals(0.5, Math.abs(vertex.field_1352 + eye.field_1352 - 0.5), 1e-9);
            assertEquals(0.5, Math.abs(vertex.field_1351 + eye.field_1351 - 64.5), 1e-9);
            assertEquals(0.5, Math.abs(vertex.field_1350 + eye.field_1350 - 4.5), 1e-9);
        }
        class_1144 sounds = host.client.method_1483();
        assertEquals(1, sounds.played.stream().filter(sound -> sound.sound() == class_3417.field_21933).count());
    }

    @Test
    void fallingMoreThanABlockCancelsTheBridge() {
        Host host = new Host();
        host.startBridge();
        // bridgeStartY is 65, so the cancel line is 65 - 1 = 64: y 64.5 keeps the bridge and 63.9
        // ends it.
        host.player.y = 64.5;
        host.ticks(1);
        assertTrue(BridgecoreClient.bridgingActive);

        // Use is pressed here by hand first, to show that stopBridge releases it anyway.
        host.keys.field_1904.method_23481(true);
        host.player.y = 63.9;
        host.ticks(1);
        assertFalse(BridgecoreClient.bridgingActive);
        assertFalse(host.keys.field_1904.method_1434());
        assertTrue(Host.last(host.player.chat).contains("A bridge was cancelled."));
    }
}
