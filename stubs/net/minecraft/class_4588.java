// Stand-in for Minecraft's VertexConsumer (not served): records each vertex's translated position; colour, texture, light and normal are not drawn.
package net.minecraft;

import java.util.List;

public class class_4588 {
    private final List<class_243> vertices;

    class_4588(List<class_243> vertices) {
        this.vertices = vertices;
    }

    public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        vertices.add(new class_243(entry.x + x, entry.y + y, entry.z + z));
        return this;
    }

    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        return this;
    }

    public class_4588 method_22922(int overlay) {
        return this;
    }

    public class_4588 method_60803(int light) {
        return this;
    }

    public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        return this;
    }
}
