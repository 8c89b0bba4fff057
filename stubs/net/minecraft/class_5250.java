// Stand-in for Minecraft's MutableText (not served): a text with its style and appended texts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String text;
    public final List<class_2561> siblings = new ArrayList<>();
    public class_2583 style = class_2583.field_24360;

    class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styler) {
        style = styler.apply(style);
        return this;
    }

    /**
     * The formatting is only stored here, unlike Minecraft, which merges it into the style, where
     * a colour formatting replaces the colour.
     */
    public class_5250 method_27692(class_124 formatting) {
        style = new class_2583(style.clickEvent(), style.underline(), style.color(), formatting);
        return this;
    }

    public class_5250 method_54663(int color) {
        style = new class_2583(style.clickEvent(), style.underline(), color, style.formatting());
        return this;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(text);
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }
}
