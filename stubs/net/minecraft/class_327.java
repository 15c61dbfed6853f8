// Plain stand-in for Minecraft's TextRenderer (intermediary name): every character is 6 pixels wide.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    private record Line(String text) implements class_5481 {
        @Override
        public String toString() {
            return text;
        }
    }

    public int method_27525(class_5348 text) {
        return text.getString().length() * 6;
    }

    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        // A word wider than the width stays whole on its own line in this stub, where Minecraft's
        // wrapping breaks it.
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && (line.length() + 1 + word.length()) * 6 > width) {
                lines.add(new Line(line.toString()));
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        if (line.length() > 0) lines.add(new Line(line.toString()));
        return lines;
    }
}
