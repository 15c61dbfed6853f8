// Plain stand-in for ManasCore's StorageKey.
package io.github.manasmods.manascore.storage.api;

import net.minecraft.class_2960;

public record StorageKey<T extends Storage>(class_2960 id, Class<T> type) {
}
