// Plain stand-in for Minecraft's MinecraftClient (intermediary name): the open screen and the
// player. The stand-in run has one player object, the server's, which is the client's player too.
// The thread that first uses it is the client's.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_327 field_1772 = new class_327();
    public class_1657 field_1724;
    public class_437 field_1755;
    private final Thread thread = Thread.currentThread();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public boolean method_18854() {
        return Thread.currentThread() == thread;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        // Fixed 427 by 240 size; Minecraft uses the window's scaled size.
        if (screen != null) screen.method_25423(this, 427, 240);
    }
}
