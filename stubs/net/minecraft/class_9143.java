// Plain stand-in for Minecraft's ValueFirstEncoder (intermediary name).
package net.minecraft;

@FunctionalInterface
public interface class_9143<O, T> {
    void encode(T value, O buf);
}
