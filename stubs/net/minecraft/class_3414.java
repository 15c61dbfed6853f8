// Plain stand-in for Minecraft's SoundEvent (intermediary name).
package net.minecraft;

public record class_3414(class_2960 id) {
}
