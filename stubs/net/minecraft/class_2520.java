// Plain stand-in for Minecraft's NbtElement (intermediary name).
package net.minecraft;

public interface class_2520 {
}
