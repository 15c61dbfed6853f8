// Plain stand-in for Minecraft's DrawContext (intermediary name). There is no renderer: textures are
// not drawn, and the text asked for is recorded in order, so that a run can print what a screen shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawnText = new ArrayList<>();

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        drawnText.add(text.getString());
        return x + font.method_27525(text);
    }

    /**
     * Returns the start x here; Minecraft returns where the text ends.
     */
    public int method_35720(class_327 font, class_5481 text, int x, int y, int color) {
        drawnText.add(text.toString());
        return x;
    }

    public void method_51438(class_327 font, class_2561 text, int x, int y) {
        drawnText.add("[tooltip] " + text.getString());
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }
}
