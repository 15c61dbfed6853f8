// Plain stand-in for Minecraft's ButtonWidget (intermediary name): a click runs its press action.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void method_25348(double mX, double mY) {
        method_25306();
    }

    public void method_25306() {
        onPress.onPress(this);
    }
}
