// Stand-in for Minecraft's GameRenderer (not served): a frame runs the applied mixins at HEAD, then the after-entities event, recording the vertices drawn.
package net.minecraft;

import host.Mixins;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class class_757 {
    private final class_310 field_4015;
    private final class_4184 field_18765 = new class_4184();
    /**
     * The vertices of the last frame, relative to the camera.
     */
    public final List<class_243> vertices = new ArrayList<>();

    public class_757(class_310 client) {
        field_4015 = client;
    }

    public void method_3192(class_9779 tickCounter, boolean tick) {
        Mixins.inject(this, "method_3192", "HEAD", new CallbackInfo("method_3192", false), tickCounter, tick);
        if (field_4015.field_1724 != null) {
            field_18765.update(field_4015.field_1724);
        }
        vertices.clear();
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(new class_4587(), new class_4597(vertices)));
    }

    public class_4184 method_19418() {
        return field_18765;
    }
}
