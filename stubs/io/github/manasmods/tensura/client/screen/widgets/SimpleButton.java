// Plain stand-in for Tensura's SimpleButton: a button that draws its text, if it has one.
package io.github.manasmods.tensura.client.screen.widgets;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

import java.util.function.Supplier;

public class SimpleButton extends class_4185 {
    private Supplier<Boolean> uvOffsetCheck = () -> false;

    public SimpleButton(int x, int y, int width, int height, class_2960 texture, class_2561 text, class_2561 tooltip, class_4185.class_4241 onPress) {
        // The texture and tooltip are ignored here, while Tensura's button draws its texture and
        // shows its tooltip.
        super(x, y, width, height, text, onPress);
    }

    public void setUvOffsetCheck(Supplier<Boolean> check) {
        uvOffsetCheck = check;
    }

    @Override
    public void method_25394(class_332 graphics, int mX, int mY, float partialTick) {
        super.method_25394(graphics, mX, mY, partialTick);
        if (message != null) graphics.method_27535(class_310.method_1551().field_1772, message, method_46426(), method_46427(), uvOffsetCheck.get() ? 0xFFFF55 : 0xFFFFFF);
    }
}
