// Stand-in for Minecraft's VertexConsumerProvider (not served): gives a layer's vertex consumer, recording into the frame's vertices.
package net.minecraft;

import java.util.List;

public class class_4597 {
    private final List<class_243> vertices;

    public class_4597(List<class_243> vertices) {
        this.vertices = vertices;
    }

    public class_4588 method_73477(class_12249 layer) {
        return new class_4588(vertices);
    }
}
