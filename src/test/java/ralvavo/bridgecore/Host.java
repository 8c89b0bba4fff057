package ralvavo.bridgecore;

import host.Mixins;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * The stand-in host with the mod loaded as Fabric loads it, and a fresh world per test: a row of
 * stone at y 64 from z 0 to 3, the player standing on its south end, facing south, holding stone.
 */
final class Host {
    static {
        Mixins.apply();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    final class_310 client = new class_310();
    final class_315 keys = client.field_1690;
    final class_638 world = new class_638();
    final class_746 player = new class_746(world);

    Host() {
        BridgecoreClient.bridgeConfig = new BridgecoreConfig();
        AimController.reset();
        // A tick and a frame without a world, as after leaving one, end what an earlier test left.
        client.tick();
        client.frame();
        BridgecoreClient.blocksTravelled = 0;
        BridgecoreClient.wasOnGround = false;
        BridgecoreClient.jumpPlacementAssistActive = false;
        BridgecoreClient.jumpPlacementSpamTicks = 0;
        for (int z = 0; z < 4; z++) {
            world.method_8501(new class_2338(0, 64, z), class_2680.STONE);
        }
        at(0.5, 65.0, 3.5);
        player.onGround = true;
        player.field_6012 = 300;
        player.method_31548().main[0] = new class_1799(new class_1747("minecraft:stone", class_2680.STONE));
        client.field_1687 = world;
        client.field_1724 = player;
    }

    void at(double x, double y, double z) {
        player.x = x;
        player.y = y;
        player.z = z;
    }

    void look(float yaw, float pitch) {
        player.yaw = yaw;
        player.pitch = pitch;
    }

    /**
     * Stands over the south edge of the block at z, looking north and down at its south face.
     */
    void overEdgeOf(int z) {
        at(0.5, 65.0, z + 1.2);
        look(180.0F, 84.6F);
    }

    boolean place(class_2338 against, class_2350 side) {
        class_243 center = class_243.method_24953(against);
        return client.field_1761.method_2896(player, class_1268.field_5808, new class_3965(center, side, against)).method_23665();
    }

    /**
     * Places on the south side of the edge block, which starts a bridge, and lets the aim settle.
     */
    void startBridge() {
        place(new class_2338(0, 64, 3), class_2350.field_11035);
        settleAim();
        client.tick();
    }

    void settleAim() {
        for (int frame = 0; frame < 200 && AimController.isAiming(); frame++) {
            client.frame();
        }
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            client.tick();
            client.frame();
        }
    }

    static String last(List<class_2561> lines) {
        return lines.isEmpty() ? "" : lines.get(lines.size() - 1).getString();
    }
}
