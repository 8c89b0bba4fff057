// Stand-in for Minecraft's SoundEvents (not served): the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15235 = new class_3414("field_15235");
    public static final class_6880<class_3414> field_18309 = new class_6880<>(new class_3414("field_18309"));
    public static final class_3414 field_21933 = new class_3414("field_21933");

    private class_3417() {
    }
}
