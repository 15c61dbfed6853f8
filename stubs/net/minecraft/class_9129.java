// Plain stand-in for Minecraft's RegistryByteBuf (intermediary name).
package net.minecraft;

/**
 * Carries no registry access, unlike Minecraft's RegistryByteBuf.
 */
public class class_9129 extends class_2540 {
}
