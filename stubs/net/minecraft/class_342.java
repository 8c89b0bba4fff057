// Stand-in for Minecraft's TextFieldWidget (not served): setting the text calls the changed listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(y, message);
    }

    public void method_1852(String text) {
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }
}
