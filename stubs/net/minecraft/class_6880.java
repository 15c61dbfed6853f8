// Plain stand-in for Minecraft's RegistryEntry (intermediary name), with its Reference form.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    record class_6883<T>(T comp_349) implements class_6880<T> {
    }
}
