// Plain stand-in for ManasCore's StorageEvents: the entity storage registration.
package io.github.manasmods.manascore.storage.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.class_1297;
import net.minecraft.class_2960;

import java.util.function.Predicate;

public interface StorageEvents {
    Event<RegisterStorage<class_1297>> REGISTER_ENTITY_STORAGE = EventFactory.createLoop();

    @FunctionalInterface
    interface RegisterStorage<T extends StorageHolder> {
        void register(StorageRegistry<T> registry);
    }

    @FunctionalInterface
    interface StorageFactory<T extends StorageHolder, S extends Storage> {
        S create(T target);
    }

    interface StorageRegistry<T extends StorageHolder> {
        <S extends Storage> StorageKey<S> register(class_2960 id, Class<S> storageClass, Predicate<T> attachCheck, StorageFactory<T, S> factory);
    }
}
