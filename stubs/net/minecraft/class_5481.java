// Plain stand-in for Minecraft's OrderedText (intermediary name): one wrapped line of text.
package net.minecraft;

public interface class_5481 {
}
