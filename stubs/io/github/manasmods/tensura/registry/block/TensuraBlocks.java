// Plain stand-in for Tensura's TensuraBlocks: the block the mod names.
package io.github.manasmods.tensura.registry.block;

import dev.architectury.registry.registries.RegistrySupplier;
import net.minecraft.class_2248;

public final class TensuraBlocks {
    private static final class_2248 CORE = new class_2248();
    public static final RegistrySupplier<class_2248> CHARYBDIS_CORE = () -> CORE;
}
