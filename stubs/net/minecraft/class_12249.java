// Stand-in for Minecraft's RenderLayers (not served): a render layer made from a texture id.
package net.minecraft;

public record class_12249(class_2960 texture) {
    public static class_12249 method_75990(class_2960 texture) {
        return new class_12249(texture);
    }
}
