// Plain stand-in for Minecraft's Style (intermediary name): a text's colour and italic flag.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null);
    private final class_5251 color;
    private final Boolean italic;

    private class_2583(class_5251 color, Boolean italic) {
        this.color = color;
        this.italic = italic;
    }

    public class_5251 method_10973() {
        return color;
    }

    public Boolean method_10966() {
        return italic;
    }

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, italic);
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, italic);
    }
}
