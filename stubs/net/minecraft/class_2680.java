// Stand-in for Minecraft's BlockState (not served): air or a solid full cube.
package net.minecraft;

public final class class_2680 {
    public static final class_2680 AIR = new class_2680(false);
    public static final class_2680 STONE = new class_2680(true);

    private final boolean solid;

    private class_2680(boolean solid) {
        this.solid = solid;
    }

    public class_265 method_26220(class_638 world, class_2338 pos) {
        return solid ? class_265.FULL_CUBE : class_265.EMPTY;
    }

    public boolean method_45474() {
        return !solid;
    }
}
