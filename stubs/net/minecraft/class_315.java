// Stand-in for Minecraft's GameOptions (not served): the key bindings the mod uses.
package net.minecraft;

public class class_315 {
    public final class_304 field_1894 = new class_304();
    public final class_304 field_1913 = new class_304();
    public final class_304 field_1881 = new class_304();
    public final class_304 field_1849 = new class_304();
    public final class_304 field_1903 = new class_304();
    public final class_304 field_1832 = new class_304();
    public final class_304 field_1867 = new class_304();
    public final class_304 field_1904 = new class_304();
}
