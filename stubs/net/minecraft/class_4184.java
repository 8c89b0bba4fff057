// Stand-in for Minecraft's Camera (not served): first person, placed at the player's eyes each frame; the host has no partial ticks to interpolate.
package net.minecraft;

public class class_4184 {
    private class_243 pos = new class_243(0.0, 0.0, 0.0);

    void update(class_1657 player) {
        pos = player.method_33571();
    }

    public class_243 method_19326() {
        return pos;
    }
}
