// Stand-in for Minecraft's SoundEvent (not served): a sound by name.
package net.minecraft;

public record class_3414(String name) {
}
