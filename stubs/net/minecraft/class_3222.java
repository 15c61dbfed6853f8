// Plain stand-in for Minecraft's ServerPlayerEntity (intermediary name). In a stand-in run the same
// object is also the client's player.
package net.minecraft;

public class class_3222 extends class_1657 {
    public static final class_1299<class_3222> TYPE = new class_1299<>("Player");

    public class_3222(class_3218 world) {
        super(TYPE, world);
    }
}
