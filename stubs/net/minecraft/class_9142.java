// Plain stand-in for Minecraft's PacketEncoder (intermediary name).
package net.minecraft;

@FunctionalInterface
public interface class_9142<O, T> {
    void encode(O buf, T value);
}
