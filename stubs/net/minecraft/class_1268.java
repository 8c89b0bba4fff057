// Stand-in for Minecraft's Hand (not served): the main hand.
package net.minecraft;

public enum class_1268 {
    field_5808
}
