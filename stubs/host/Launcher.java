// Stand-in for the host program (Minecraft with Fabric Loader, not served): builds the stand-in
// client, applies the mixins, calls the client entrypoints as Fabric does, opens the settings screen
// from the modmenu entrypoint, places a block on the side of the edge block, then runs ticks, each
// followed by a frame, printing what the mod did.
package host;

import com.terraformersmc.modmenu.api.ModMenuApi;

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
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_339;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_638;
import net.minecraft.class_746;

import ralvavo.bridgecore.BridgecoreClient;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) {
        class_310 client = new class_310();
        client.field_1687 = new class_638();
        for (int z = 0; z < 4; z++) {
            client.field_1687.method_8501(new class_2338(0, 64, z), class_2680.STONE);
        }
        class_746 player = new class_746(client.field_1687);
        player.x = 0.5;
        player.y = 65.0;
        player.z = 3.5;
        player.onGround = true;
        player.field_6012 = 300;
        player.method_31548().main[0] = new class_1799(new class_1747("minecraft:stone", class_2680.STONE));
        client.field_1724 = player;

        Mixins.apply();
        // Fabric runs the client entrypoints while the game client is being built, before any
        // world or player exists. Here they run only after the world and the player are already
        // set up.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        client.method_1507(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(null));
        class_4185 done = null;
        for (class_339 widget : client.field_1755.children) {
            if (widget instanceof class_4185 button) {
                System.out.println("button: " + button.method_25369().getString());
                if (button.method_25369().getString().equals("Done")) {
                    done = button;
                }
            }
        }
        done.method_25306();

        System.out.println("placing a block on the south side of the edge block (0, 64, 3)");
        client.field_1761.method_2896(player, class_1268.field_5808, new class_3965(new class_243(0.5, 64.5, 4.0), class_2350.field_11035, new class_2338(0, 64, 3)));

        String[] keyNames = {"forward", "left", "back", "right", "jump", "sneak", "sprint", "use"};
        class_315 options = client.field_1690;
        class_304[] keys = {options.field_1894, options.field_1913, options.field_1881, options.field_1849, options.field_1903, options.field_1832, options.field_1867, options.field_1904};
        int printedChat = 0;
        int printedActionBar = 0;
        // Each tick here is followed by exactly one frame. In Minecraft, each rendered frame runs
        // however many ticks are due, which may be none or several.
        for (int tick = 1; tick <= 60; tick++) {
            client.tick();
            client.frame();
            StringBuilder held = new StringBuilder();
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].method_1434()) {
                    held.append(' ').append(keyNames[i]);
                }
            }
            System.out.printf("tick %2d: yaw %7.2f pitch %6.2f keys [%s ] blocks travelled %d%n", tick, player.yaw, player.pitch, held, BridgecoreClient.blocksTravelled);
            for (; printedChat < player.chat.size(); printedChat++) {
                System.out.println("  chat: " + player.chat.get(printedChat).getString());
            }
            for (; printedActionBar < player.actionBar.size(); printedActionBar++) {
                System.out.println("  action bar: " + player.actionBar.get(printedActionBar).getString());
            }
        }
    }
}
