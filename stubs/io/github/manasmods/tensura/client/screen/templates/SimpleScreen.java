// Plain stand-in for Tensura's SimpleScreen: a centred screen of a fixed size. Rendering draws the
// background pass, the widgets when shouldRenderWidgets is set, then the screen's tooltip pass.
package io.github.manasmods.tensura.client.screen.templates;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public abstract class SimpleScreen extends class_437 {
    protected static int guiLeft, guiTop;
    protected int imageWidth, imageHeight;
    protected boolean shouldRenderWidgets = true;
    protected class_1657 player;

    protected SimpleScreen(class_2561 title, int width, int height) {
        super(title);
        this.imageWidth = width;
        this.imageHeight = height;
    }

    @Override
    protected void method_25426() {
        player = field_22787.field_1724;
        guiLeft = (field_22789 - imageWidth) / 2;
        guiTop = (field_22790 - imageHeight) / 2;
    }

    @Override
    public void method_25394(class_332 graphics, int mX, int mY, float partialTick) {
        method_25420(graphics, mX, mY, partialTick);
        if (shouldRenderWidgets) renderWidgets(graphics, mX, mY, partialTick);
        renderTooltip(graphics, mX, mY);
    }

    public void renderWidgets(class_332 graphics, int mX, int mY, float partialTick) {
        super.method_25394(graphics, mX, mY, partialTick);
    }

    public void renderTooltip(class_332 graphics, int mX, int mY) {
    }
}
