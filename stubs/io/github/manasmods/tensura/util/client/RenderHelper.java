// Plain stand-in for Tensura's RenderHelper: hit tests and text drawing.
package io.github.manasmods.tensura.util.client;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;

import java.util.List;

public final class RenderHelper {
    public static boolean mouseOver(double mX, double mY, double x1, double x2, double y1, double y2) {
        return mX >= x1 && mX < x2 && mY >= y1 && mY < y2;
    }

    public static void drawCenteredText(class_332 graphics, class_327 font, class_2561 text, int x, int y, int width, int color, boolean shadow) {
        graphics.method_27535(font, text, x + (width - font.method_27525(text)) / 2, y, color);
    }

    public static void drawScrollingText(class_332 graphics, class_327 font, class_2561 text, int x, int y, int width, int color) {
        graphics.method_27535(font, text, x, y, color);
    }

    public static void drawScrollableTextInAreaSetHighlight(class_332 graphics, class_327 font, List<class_5481> lines, int x, int y, int width, int height,
            int ySeparation, int startIndex, int endIndex, boolean highlightText, int color, int highlightColor) {
        for (int i = startIndex; i < endIndex; i++)
            graphics.method_35720(font, lines.get(i), x, y + (i - startIndex) * (9 + ySeparation), highlightText ? highlightColor : color);
    }
}
