// Stand-in for Minecraft's RenderTickCounter (not served): a frame's timing, which the mod only passes on.
package net.minecraft;

public class class_9779 {
}
