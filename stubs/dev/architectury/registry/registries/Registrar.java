// Plain stand-in for Architectury's Registrar: entries by id, registered at once.
package dev.architectury.registry.registries;

import net.minecraft.class_2960;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class Registrar<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public <E extends T> RegistrySupplier<E> register(class_2960 id, Supplier<E> supplier) {
        E entry = supplier.get();
        entries.put(id, entry);
        return () -> entry;
    }

    public class_2960 getId(T entry) {
        return entries.entrySet().stream().filter(e -> e.getValue() == entry).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
