// Plain stand-in for Tensura's IScrollBar: the scroll offset (0 to 1) picks the list's first shown
// row; clicking, dragging and the wheel move it. The bar itself is not drawn here.
package io.github.manasmods.tensura.client.screen.templates;

import io.github.manasmods.tensura.util.client.RenderHelper;
import net.minecraft.class_332;

public interface IScrollBar {
    int getScrollBarX();

    int getScrollBarY();

    int getScrollBarTotalSpace();

    int getScrollBarListSize();

    int getScrollBarRenderCount();

    float getScrollOffset();

    boolean isScrolling();

    void setListStartIndex(int value);

    void setScrolling(boolean value);

    void setScrollOffset(float value);

    default void renderScrollBar(class_332 graphics, int mX, int mY) {
    }

    default boolean clickedScrollBar(double mX, double mY) {
        setScrolling(getScrollBarListSize() > getScrollBarRenderCount()
                && RenderHelper.mouseOver(mX, mY, getScrollBarX(), getScrollBarX() + 10, getScrollBarY(), getScrollBarY() + getScrollBarTotalSpace()));
        return draggedScrollBar(mY);
    }

    default boolean draggedScrollBar(double mY) {
        if (!isScrolling()) return false;
        setScrollOffset((float) Math.min(Math.max((mY - getScrollBarY() - 6.5) / (getScrollBarTotalSpace() - 13), 0), 1));
        return scrolledScrollBar(0);
    }

    default boolean scrolledScrollBar(double deltaY) {
        int hidden = getScrollBarListSize() - getScrollBarRenderCount();
        float offset = hidden <= 0 ? 0 : (float) Math.min(Math.max(getScrollOffset() - deltaY / hidden, 0), 1);
        setScrollOffset(offset);
        setListStartIndex(Math.round(offset * Math.max(hidden, 0)));
        return hidden > 0;
    }
}
