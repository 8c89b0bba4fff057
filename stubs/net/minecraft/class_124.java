// Stand-in for Minecraft's Formatting (not served): bold.
package net.minecraft;

public enum class_124 {
    field_1067
}
