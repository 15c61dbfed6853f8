// Plain stand-in for Tensura's ExpandedEditBox: a text box that draws its prefixed suggestions while
// it is asked to.
package io.github.manasmods.tensura.client.screen.widgets;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;

import java.util.List;
import java.util.function.Supplier;

public class ExpandedEditBox extends class_342 {
    private final class_327 font;
    private List<class_2561> suggestions = List.of();
    private String prefix = "";
    private Supplier<Boolean> shouldRenderSuggestions = () -> false;

    public ExpandedEditBox(class_327 font, int x, int y, int width, int height, class_2561 tooltip) {
        super(font, x, y, width, height, tooltip);
        this.font = font;
    }

    public void setMultipleSuggestions(List<class_2561> suggestions, String prefix) {
        this.suggestions = suggestions;
        this.prefix = prefix;
    }

    public void setShouldRenderMultipleSuggestions(Supplier<Boolean> check) {
        shouldRenderSuggestions = check;
    }

    @Override
    public void method_25394(class_332 graphics, int mX, int mY, float partialTick) {
        super.method_25394(graphics, mX, mY, partialTick);
        if (shouldRenderSuggestions.get())
            suggestions.forEach(suggestion -> graphics.method_27535(font, class_2561.method_43470(prefix + suggestion.getString()), method_46426(), method_46427(), 0xAAAAAA));
    }
}
