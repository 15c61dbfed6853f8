// Plain stand-in for Minecraft's ClickableWidget (intermediary name): position, size, hover and click.
package net.minecraft;

public abstract class class_339 {
    private int x, y;
    protected final int field_22758, field_22759;
    protected final class_2561 message;
    protected boolean field_22762;
    public boolean field_22763 = true;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return field_22758;
    }

    public int method_25364() {
        return field_22759;
    }

    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public boolean method_49606() {
        return field_22762;
    }

    public void method_25394(class_332 graphics, int mX, int mY, float partialTick) {
        field_22762 = method_25405(mX, mY);
    }

    public boolean method_25405(double mX, double mY) {
        return mX >= x && mY >= y && mX < x + field_22758 && mY < y + field_22759;
    }

    public boolean method_25402(double mX, double mY, int button) {
        // No click sound is played and visibility is not checked here; Minecraft's widget checks
        // both and plays the button sound before onClick.
        if (!field_22763 || button != 0 || !method_25405(mX, mY)) return false;
        method_25348(mX, mY);
        return true;
    }

    public void method_25348(double mX, double mY) {
    }
}
