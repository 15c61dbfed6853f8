// Plain stand-in for ManasCore's StorageHolder, which its mixin adds to every entity.
package io.github.manasmods.manascore.storage.api;

import net.minecraft.class_2960;

public interface StorageHolder {
    <T extends Storage> T manasCore$getStorage(StorageKey<T> key);

    void manasCore$attachStorage(class_2960 id, Storage storage);
}
