// Plain stand-in for Minecraft's StringVisitable (intermediary name): text that can be read as a string.
package net.minecraft;

public interface class_5348 {
    String getString();
}
