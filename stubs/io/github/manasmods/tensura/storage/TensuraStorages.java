// Plain stand-in for Tensura's TensuraStorages: each entity's ability storage. The client's code gets
// the client's copy, which the server's markDirty brings up to date, as ManasCore's sync does.
package io.github.manasmods.tensura.storage;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.storage.ability.AbilitySlot;
import io.github.manasmods.tensura.storage.ability.IAbility;
import net.minecraft.class_1309;
import net.minecraft.class_310;

import java.util.Map;
import java.util.WeakHashMap;

public final class TensuraStorages {
    private static final Map<class_1309, AbilityStorage> ABILITIES = new WeakHashMap<>();

    public static IAbility getAbilityFrom(class_1309 entity) {
        AbilityStorage server = ABILITIES.computeIfAbsent(entity, e -> new AbilityStorage(new AbilityStorage(null)));
        return class_310.method_1551().method_18854() ? server.client : server;
    }

    private static final class AbilityStorage implements IAbility {
        private final AbilitySlot[][] slots = new AbilitySlot[9][3];
        private final AbilityStorage client;
        private int activePreset;

        private AbilityStorage(AbilityStorage client) {
            this.client = client;
            for (AbilitySlot[] preset : slots) java.util.Arrays.fill(preset, new AbilitySlot(null, 0));
        }

        @Override
        public int getActivePreset() {
            return activePreset;
        }

        @Override
        public void setActivePreset(int preset) {
            activePreset = preset;
        }

        @Override
        public AbilitySlot getAbilitySlot(int preset, int slot) {
            return slots[preset][slot];
        }

        @Override
        public void setAbilitySlot(int preset, int slot, ManasSkill skill, int mode) {
            slots[preset][slot] = new AbilitySlot(skill, mode);
        }

        @Override
        public void markDirty() {
            if (client == null) return;
            client.activePreset = activePreset;
            for (int preset = 0; preset < slots.length; preset++) client.slots[preset] = slots[preset].clone();
        }
    }
}
