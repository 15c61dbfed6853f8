// Plain stand-in for Minecraft's Screen (intermediary name): its children get the clicks and are
// drawn; a tooltip set while rendering is drawn after the screen, as the game does.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Drag and scroll input returns false here without reaching any child, and the background draw
 * does nothing, whereas Minecraft's Screen passes drag and scroll to its children and draws a
 * background.
 */
public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789, field_22790;
    private final List<class_339> children = new ArrayList<>();
    private class_2561 tooltip;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public List<class_339> method_25396() {
        return children;
    }

    public void method_25420(class_332 graphics, int mX, int mY, float partialTick) {
    }

    public void method_25394(class_332 graphics, int mX, int mY, float partialTick) {
        for (class_339 child : children) child.method_25394(graphics, mX, mY, partialTick);
    }

    public final void method_47413(class_332 graphics, int mX, int mY, float partialTick) {
        method_25394(graphics, mX, mY, partialTick);
        if (tooltip != null) graphics.method_51438(field_22793, tooltip, mX, mY);
        tooltip = null;
    }

    public void method_47415(class_2561 tooltip) {
        this.tooltip = tooltip;
    }

    public boolean method_25402(double mX, double mY, int button) {
        for (class_339 child : children) {
            if (child.method_25402(mX, mY, button)) return true;
        }
        return false;
    }

    public boolean method_25403(double mX, double mY, int button, double dragX, double dragY) {
        return false;
    }

    public boolean method_25401(double mX, double mY, double deltaX, double deltaY) {
        return false;
    }
}
