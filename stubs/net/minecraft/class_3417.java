// Plain stand-in for Minecraft's SoundEvents (intermediary name): the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_6880.class_6883<class_3414> field_15015 = new class_6880.class_6883<>(sound("ui.button.click"));
    public static final class_3414 field_15075 = sound("entity.item.break");
    public static final class_3414 field_14627 = sound("entity.experience_orb.pickup");
    public static final class_3414 field_17481 = sound("item.book.page_turn");
    public static final class_3414 field_14770 = sound("entity.item_frame.remove_item");

    private static class_3414 sound(String path) {
        return new class_3414(class_2960.method_60655("minecraft", path));
    }
}
