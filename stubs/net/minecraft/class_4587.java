// Stand-in for Minecraft's MatrixStack (not served): a stack of translations.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(0.0, 0.0, 0.0));
    }

    public void method_22903() {
        class_4665 top = stack.peek();
        stack.push(new class_4665(top.x, top.y, top.z));
    }

    public void method_22909() {
        stack.pop();
    }

    /**
     * Offsets are simply added, unlike Minecraft's stack, which holds full matrices, so rotation
     * and scaling have no counterpart.
     */
    public void method_22904(double x, double y, double z) {
        class_4665 top = stack.peek();
        top.x += x;
        top.y += y;
        top.z += z;
    }

    public class_4665 method_23760() {
        return stack.peek();
    }

    public static final class class_4665 {
        double x;
        double y;
        double z;

        class_4665(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
