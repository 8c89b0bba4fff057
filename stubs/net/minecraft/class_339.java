// Stand-in for Minecraft's ClickableWidget (not served): a widget's row, message, tooltip and active flag.
package net.minecraft;

public abstract class class_339 {
    private final int y;
    private class_2561 message;
    private class_7919 tooltip;
    public boolean field_22763 = true;

    protected class_339(int y, class_2561 message) {
        this.y = y;
        this.message = message;
    }

    public int method_46427() {
        return y;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }
}
