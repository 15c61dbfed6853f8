// Plain stand-in for Tensura's MonsterEntityTypes: the monsters the mod names.
package io.github.manasmods.tensura.registry.entity;

import dev.architectury.registry.registries.RegistrySupplier;
import net.minecraft.class_1299;
import net.minecraft.class_1309;

public final class MonsterEntityTypes {
    public static final RegistrySupplier<class_1299<class_1309>> SLIME = type("Slime");
    public static final RegistrySupplier<class_1299<class_1309>> METAL_SLIME = type("Metal Slime");
    public static final RegistrySupplier<class_1299<class_1309>> SUPERMASSIVE_SLIME = type("Supermassive Slime");
    public static final RegistrySupplier<class_1299<class_1309>> EVIL_CENTIPEDE = type("Evil Centipede");
    public static final RegistrySupplier<class_1299<class_1309>> BLACK_SPIDER = type("Black Spider");
    public static final RegistrySupplier<class_1299<class_1309>> ORC_DISASTER = type("Orc Disaster");

    private static RegistrySupplier<class_1299<class_1309>> type(String name) {
        // Each type is built directly and put in no registry, unlike Tensura's registered types.
        class_1299<class_1309> type = new class_1299<>(name);
        return () -> type;
    }
}
