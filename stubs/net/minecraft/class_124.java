// Plain stand-in for Minecraft's Formatting (intermediary name): the one formatting the mod uses.
package net.minecraft;

public enum class_124 {
    field_1056
}
