// Stand-in for Minecraft's TextRenderer (not served): the font; the stand-in measures nothing.
package net.minecraft;

public class class_327 {
}
