// Plain stand-in for Architectury's RegistrySupplier.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

@FunctionalInterface
public interface RegistrySupplier<T> extends Supplier<T> {
}
