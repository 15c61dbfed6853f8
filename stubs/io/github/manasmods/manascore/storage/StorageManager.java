// Plain stand-in for ManasCore's StorageManager. init() asks the mods for their entity storages, as
// ManasCore does when the game starts (the stand-in host calls it after the entrypoints); each new
// entity then gets every storage whose check it passes.
package io.github.manasmods.manascore.storage;

import io.github.manasmods.manascore.storage.api.Storage;
import io.github.manasmods.manascore.storage.api.StorageEvents;
import io.github.manasmods.manascore.storage.api.StorageKey;
import net.minecraft.class_1297;
import net.minecraft.class_2960;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class StorageManager {
    private static final List<Consumer<class_1297>> ATTACHERS = new ArrayList<>();

    public static void init() {
        ATTACHERS.clear();
        StorageEvents.REGISTER_ENTITY_STORAGE.invoker().register(new StorageEvents.StorageRegistry<>() {
            @Override
            public <S extends Storage> StorageKey<S> register(class_2960 id, Class<S> storageClass, Predicate<class_1297> attachCheck,
                    StorageEvents.StorageFactory<class_1297, S> factory) {
                ATTACHERS.add(entity -> {
                    if (attachCheck.test(entity)) entity.manasCore$attachStorage(id, factory.create(entity));
                });
                return new StorageKey<>(id, storageClass);
            }
        });
    }

    public static void initialStorageFilling(class_1297 entity) {
        ATTACHERS.forEach(attacher -> attacher.accept(entity));
    }
}
