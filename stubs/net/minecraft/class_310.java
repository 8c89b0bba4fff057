// Stand-in for Minecraft's MinecraftClient (not served): the client's state, with the host's tick and frame.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_636 field_1761 = new class_636();
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public class_239 field_1765;
    public final class_757 field_1773 = new class_757(this);
    private final class_1144 soundManager = new class_1144();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /**
     * Opens the screen at the window size, 854 x 480; null closes the open one.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 854, 480);
        }
    }

    /**
     * One client tick: the crosshair target, the tick event, the held use key on the target, then
     * player age and world time.
     */
    public void tick() {
        if (field_1724 != null) {
            field_1765 = field_1724.method_5745(4.5, 1.0F, false);
        }
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (field_1724 == null || field_1687 == null) {
            return;
        }
        if (field_1755 == null && field_1690.field_1904.method_1434() && field_1765 instanceof class_3965 hit) {
            field_1761.method_2896(field_1724, class_1268.field_5808, hit);
        }
        field_1724.field_6012++;
        field_1687.time++;
    }

    public void frame() {
        field_1773.method_3192(new class_9779(), true);
    }
}
