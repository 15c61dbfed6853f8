// Plain stand-in for Minecraft's Text (intermediary name). Translations are not loaded: a
// translatable text reads as its key, followed by its arguments.
package net.minecraft;

public interface class_2561 extends class_5348 {
    class_2583 method_10866();

    default class_5250 method_27661() {
        return ((class_5250) this).copy();
    }

    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, args);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }
}
