// Plain stand-in for ManasCore's Storage: data attached to a holder, saved to and loaded from NBT.
package io.github.manasmods.manascore.storage.api;

import net.minecraft.class_2487;

public abstract class Storage {
    protected final StorageHolder holder;

    protected Storage(StorageHolder holder) {
        this.holder = holder;
    }

    public abstract void save(class_2487 data);

    public abstract void load(class_2487 data);
}
