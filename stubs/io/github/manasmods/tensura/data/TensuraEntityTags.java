// Plain stand-in for Tensura's TensuraEntityTags: the tag the mod names.
package io.github.manasmods.tensura.data;

import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_6862;

public final class TensuraEntityTags {
    public static final class_6862<class_1299<?>> CLONES = new class_6862<>(class_2960.method_60655("tensura", "clones"));
}
