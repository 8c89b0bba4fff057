// Stand-in for Minecraft's Style (not served): click event, underline, colour and formatting.
package net.minecraft;

public record class_2583(class_2558 clickEvent, boolean underline, Integer color, class_124 formatting) {
    public static final class_2583 field_24360 = new class_2583(null, false, null, null);

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(clickEvent, underline, color, formatting);
    }

    public class_2583 method_30938(boolean underline) {
        return new class_2583(clickEvent, underline, color, formatting);
    }
}
