// Plain stand-in for Minecraft's TagKey (intermediary name).
package net.minecraft;

/**
 * Holds only the id; Minecraft's TagKey also keeps its registry key.
 */
public record class_6862<T>(class_2960 id) {
}
