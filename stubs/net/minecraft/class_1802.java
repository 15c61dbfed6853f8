// Plain stand-in for Minecraft's Items (intermediary name): the item the mod names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8680 = new class_1792();
}
