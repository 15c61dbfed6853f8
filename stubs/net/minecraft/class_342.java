// Plain stand-in for Minecraft's TextFieldWidget (intermediary name): its text and change listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private Consumer<String> listener;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_47404(class_2561 placeholder) {
    }

    public void method_1858(boolean drawsBackground) {
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public String method_1882() {
        return text;
    }

    /**
     * Text is kept whole in this stub; Minecraft's text field first tests its predicate and cuts
     * the text to its maximum length.
     */
    public void method_1852(String text) {
        this.text = text;
        if (listener != null) listener.accept(text);
    }
}
