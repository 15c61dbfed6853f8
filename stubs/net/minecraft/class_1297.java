// Plain stand-in for Minecraft's Entity (intermediary name). As ManasCore's mixin does, every
// entity is a StorageHolder: its storages are attached when it is made and saved with its NBT.
package net.minecraft;

import io.github.manasmods.manascore.storage.StorageManager;
import io.github.manasmods.manascore.storage.api.Storage;
import io.github.manasmods.manascore.storage.api.StorageHolder;
import io.github.manasmods.manascore.storage.api.StorageKey;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1297 implements StorageHolder {
    private static int nextId;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final class_1299<?> type;
    private final class_1937 world;
    private final Map<class_2960, Storage> storages = new LinkedHashMap<>();
    private double x, y, z;
    private boolean removed, sneaking;
    private class_2561 customName;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        StorageManager.initialStorageFilling(this);
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Every entity gets a fixed box 0.6 wide and 1.8 tall at its position in this stub, unlike
     * Minecraft, where the size comes from the entity's dimensions.
     */
    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public double method_5858(class_1297 other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_5805() {
        return !removed;
    }

    public void method_31472() {
        removed = true;
    }

    public void method_5665(class_2561 name) {
        customName = name;
    }

    public class_2561 method_5476() {
        return customName != null ? customName : type.method_5897();
    }

    // No sound device here: a played sound is not heard.
    public void method_43077(class_3414 sound) {
    }

    /**
     * Only the attached storages are written, each under its id; Minecraft's Entity also saves
     * position, UUID and its other data here.
     */
    public void method_5647(class_2487 nbt) {
        storages.forEach((key, storage) -> {
            class_2487 data = new class_2487();
            storage.save(data);
            nbt.method_10566(key.toString(), data);
        });
    }

    public void method_5651(class_2487 nbt) {
        storages.forEach((key, storage) -> storage.load(nbt.method_10562(key.toString())));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Storage> T manasCore$getStorage(StorageKey<T> key) {
        return (T) storages.get(key.id());
    }

    @Override
    public void manasCore$attachStorage(class_2960 id, Storage storage) {
        storages.put(id, storage);
    }
}
