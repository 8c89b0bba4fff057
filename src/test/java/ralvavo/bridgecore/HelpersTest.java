/*
 * Checks the helpers that hold and tap keys during a bridge, tick by tick. It also checks the
 * premium split for chat logs and sounds, and BridgeUtil's inventory and chat helpers. Tests that
 * turn premiumFeaturesEnabled on reset it in a finally block, because the field is static and
 * would carry over into later tests.
 */
package ralvavo.bridgecore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2558;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_3417;
import net.minecraft.class_5250;
import org.junit.jupiter.api.Test;

class HelpersTest {
    /**
     * Records the key's state after each tick and its frame, so timing patterns can be compared as
     * lists, one entry per tick.
     */
    private static List<Boolean> heldOver(Host host, class_304 key, int ticks) {
        List<Boolean> held = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            host.ticks(1);
            held.add(key.method_1434());
        }
        return held;
    }

    @Test
    void theBackerTapsBackWhileTheCrosshairIsOnTheNearTopFace() {
        Host host = new Host();
        host.startBridge();
        // sInterval is reset so the pattern starts at a known point: with default settings back is
        // held for 5 ticks, released for 3, then held again.
        BridgecoreClient.sInterval = 0;
        assertEquals(List.of(true, true, true, true, true, false, false, false, true), heldOver(host, host.keys.field_1881, 9));
        BridgecoreClient.bridgeConfig.tapS.enabled = false;
        // Turning the backer off releases back on the next tick instead of leaving it held.
        assertEquals(List.of(false), heldOver(host, host.keys.field_1881, 1), "turning the backer off lets go of back");
    }

    @Test
    void theSneakerTapsSneakWhileBridging() {
        Host host = new Host();
        // Before any bridge starts, the sneak key stays up.
        host.ticks(1);
        assertFalse(host.keys.field_1832.method_1434());
        host.place(new class_2338(0, 64, 3), class_2350.field_11035);
        // Once bridging, sneak is held for 2 ticks, released for 2, then held again.
        assertEquals(List.of(true, true, false, false, true), heldOver(host, host.keys.field_1832, 5));
    }

    @Test
    void zeroOnTimeHoldsBackWhileCloseAndSneakAlways() {
        Host host = new Host();
        // An on time of 0 keeps back held for all 7 sampled ticks and keeps sneak held too.
        BridgecoreClient.bridgeConfig.tapS.tapOnTicks = 0;
        BridgecoreClient.bridgeConfig.tapSneak.tapOnTicks = 0;
        host.startBridge();
        assertEquals(List.of(true, true, true, true, true, true, true), heldOver(host, host.keys.field_1881, 7));
        assertTrue(host.keys.field_1832.method_1434());
    }

    @Test
    void theJumperJumpsOnceEveryXBlocksOrHoldsJump() {
        Host host = new Host();
        BridgecoreClient.bridgeConfig.jumper.enabled = true;
        BridgecoreClient.bridgeConfig.jumper.blocksPerJump = 3;
        host.startBridge();
        // At z 5.4 the block index is 0, which the message says never jumps.
        host.at(0.5, 65.0, 5.4);
        assertEquals(List.of(false), heldOver(host, host.keys.field_1903, 1), "index 0 never jumps");

        host.at(0.5, 65.0, 6.7);
        // At z 6.7 jump is pressed for one tick and released on the next, and the jump placement
        // assist opens with original Y 64.
        assertEquals(List.of(true, false), heldOver(host, host.keys.field_1903, 2));
        assertTrue(BridgecoreClient.jumpPlacementAssistActive);
        assertEquals(64, BridgecoreClient.jumpPlacementAssistOriginalY);
        // jumpPlacementSpamTicks is lowered by one each tick in the start tick handler, which the
        // message calls counting down.
        assertEquals(9, BridgecoreClient.jumpPlacementSpamTicks, "the window counts down");
        // A counted placement ends the assist.
        host.place(new class_2338(0, 64, 4), class_2350.field_11035);
        assertFalse(BridgecoreClient.jumpPlacementAssistActive, "the next counted block ends the assist");

        // holdJump keeps jump held on every tick rather than once per interval.
        BridgecoreClient.bridgeConfig.jumper.holdJump = true;
        assertEquals(List.of(true, true, true), heldOver(host, host.keys.field_1903, 3));
        BridgecoreClient.bridgeConfig.jumper.enabled = false;
        assertEquals(List.of(false), heldOver(host, host.keys.field_1903, 1), "turning the jumper off lets go of jump");
    }

    @Test
    void tapAlignmentTapsTowardsTheBlockCentre() {
        Host host = new Host();
        // Hold direction is off, so only alignment drives the side keys.
        BridgecoreClient.bridgeConfig.holdDirection = false;
        host.startBridge();
        host.look(0.0F, 80.0F);
        // At x 0.8, 0.3 past the block centre of 0.5, field_1849 is tapped. At 0.2, on the other
        // side, field_1913 is tapped and the chat calls it left.
        host.at(0.8, 65.0, 3.5);
        host.ticks(1);
        assertTrue(host.keys.field_1849.method_1434());
        assertFalse(host.keys.field_1913.method_1434());

        host.at(0.2, 65.0, 3.5);
        host.ticks(1);
        assertTrue(host.keys.field_1913.method_1434());
        assertFalse(host.keys.field_1849.method_1434());
        assertTrue(Host.last(host.player.chat).contains("Tapping left to align"));

        // Back on the centre, the tapped key is released.
        host.at(0.5, 65.0, 3.5);
        host.ticks(1);
        assertFalse(host.keys.field_1913.method_1434());
    }

    @Test
    void holdDirectionHoldsTheSideKeyTowardsTheBridgeDirection() {
        Host host = new Host();
        // Alignment is off, so the side key comes only from hold direction.
        BridgecoreClient.bridgeConfig.tapAlignment = false;
        host.startBridge();
        // With the aim settled by startBridge, field_1913 is held toward the bridge direction
        // stored as (0, 1).
        host.ticks(1);
        assertTrue(host.keys.field_1913.method_1434());
        assertFalse(host.keys.field_1849.method_1434());

        // Facing yaw -135 puts the bridge direction on the player's other side, so field_1849
        // takes over.
        host.look(-135.0F, 80.0F);
        host.ticks(1);
        assertTrue(host.keys.field_1849.method_1434());
        assertFalse(host.keys.field_1913.method_1434());
    }

    @Test
    void sprintAnchorRunsThroughItsStatesWithPremium() {
        BridgecoreClient.premiumFeaturesEnabled = true;
        try {
            Host host = new Host();
            BridgecoreClient.bridgeConfig.jumper.enabled = true;
            // Yaw 10 turns to the nearest cardinal direction, 0, once the Sprint Anchor aim
            // settles.
            host.look(10.0F, 0.0F);
            host.place(new class_2338(0, 64, 3), class_2350.field_11035);
            assertTrue(host.keys.field_1894.method_1434() && host.keys.field_1867.method_1434());
            // On the premium tier the chat log carries no suffix.
            assertEquals("\ue00a A bridge was started.", Host.last(host.player.chat));
            host.settleAim();
            assertEquals(0.0F, host.player.yaw, "aims at the nearest cardinal direction");

            // After three ticks the anchor jumps and blocks placement until its turn is done.
            host.ticks(3);
            assertTrue(host.keys.field_1903.method_1434(), "jumps after the first delay");
            assertTrue(SprintAnchor.isBlockingPlacement());

            // While airborne the anchor lets go of field_1894 and holds back for the turn.
            // Placement opens again only after the aim settles and a tick runs.
            host.player.onGround = false;
            host.ticks(3);
            assertFalse(host.keys.field_1894.method_1434());
            assertTrue(host.keys.field_1881.method_1434(), "Hold S in the anchor turn");
            host.settleAim();
            host.ticks(1);
            assertFalse(SprintAnchor.isBlockingPlacement(), "placing again once turned");

            // Landing snaps the yaw back to the anchor and blocks placement again.
            host.player.onGround = true;
            host.ticks(1);
            assertEquals(0.0F, host.player.yaw, "landing snaps back to the anchor");
            assertTrue(SprintAnchor.isBlockingPlacement());
        } finally {
            BridgecoreClient.premiumFeaturesEnabled = false;
        }
    }

    @Test
    void chatLogsAndSoundsIgnoreTheirTogglesOnlyOnTheFreeTier() {
        Host host = new Host();
        // On the free tier both toggles are ignored: the message still goes out with its suffix,
        // and the sound plays at the given volume of 0.7.
        BridgecoreClient.bridgeConfig.chatLogs = false;
        BridgecoreClient.bridgeConfig.soundEffects = false;
        BridgeUtil.sendChatLog("free", host.player);
        BridgeUtil.playSoundAtVolume(class_3417.field_21933, host.client, 0.7F);
        assertTrue(Host.last(host.player.chat).endsWith("chat logs can only be disabled with bridgecore premium (Patreon-exclusive)"));
        assertEquals(0.7F, host.client.method_1483().played.get(0).volume());

        // With premium on, the same toggles suppress both calls, so each count stays at one.
        BridgecoreClient.premiumFeaturesEnabled = true;
        try {
            BridgeUtil.sendChatLog("paid", host.player);
            BridgeUtil.playSoundAtPitch(class_3417.field_21933, host.client, 2.0F);
        } finally {
            BridgecoreClient.premiumFeaturesEnabled = false;
        }
        assertEquals(1, host.player.chat.size());
        assertEquals(1, host.client.method_1483().played.size());
    }

    @Test
    void bridgeUtilFindsItemsSelectsSlotsAndLinksUrls() {
        Host host = new Host();
        // Slot 4 is in the hotbar and slot 20 is not, so the pearl is found only by the inventory
        // searches. Items match on part of their id, so "planks" finds oak_planks.
        class_1799[] stacks = host.player.method_31548().main;
        stacks[0] = class_1799.field_8037;
        stacks[4] = new class_1799(new class_1747("minecraft:oak_planks", class_2680.STONE));
        stacks[20] = new class_1799(new class_1792("minecraft:ender_pearl"));

        assertTrue(BridgeUtil.hasHotbarItem(host.player, "planks"));
        assertFalse(BridgeUtil.hasHotbarItem(host.player, "ender_pearl"));
        assertTrue(BridgeUtil.hasInventoryItem(host.player, "ender_pearl"));
        assertEquals(20, BridgeUtil.findInventorySlot(host.player, "ender_pearl"));
        // An item that is nowhere in the inventory gives -1.
        assertEquals(-1, BridgeUtil.findInventorySlot(host.player, "diamond"));
        assertTrue(BridgeUtil.selectHotbarItem(host.player, "planks"));
        assertEquals(4, host.player.method_31548().selectedSlot);

        // A link inside a chat log becomes its own sibling, with an open-link click event and
        // underline.
        BridgeUtil.sendChatLog("see https://example.com/guide now", host.player);
        class_5250 link = (class_5250) ((class_5250) host.player.chat.get(0)).siblings.get(1);
        assertEquals("https://example.com/guide", link.getString());
        assertEquals("https://example.com/guide", assertInstanceOf(class_2558.class_10608.class, link.style.clickEvent()).uri().toString());
        assertTrue(link.style.underline());
    }
}
