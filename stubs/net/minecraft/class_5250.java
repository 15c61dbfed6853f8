// Plain stand-in for Minecraft's MutableText (intermediary name): content, style and appended texts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Any formatting other than field_1056 leaves the style unchanged, and getString adds any
 * arguments as a bracketed list, whereas Minecraft's MutableText applies each formatting and puts
 * arguments into the text.
 */
public class class_5250 implements class_2561 {
    private final String content;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String content, Object[] args) {
        this.content = content;
        this.args = args;
    }

    class_5250 copy() {
        class_5250 copy = new class_5250(content, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(content);
        if (args != null && args.length > 0) text.append(' ').append(java.util.Arrays.toString(args));
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_54663(int rgb) {
        return method_10862(style.method_27703(class_5251.method_27717(rgb)));
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_10978(formatting == class_124.field_1056 ? Boolean.TRUE : style.method_10966()));
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    @Override
    public String toString() {
        return getString();
    }
}
