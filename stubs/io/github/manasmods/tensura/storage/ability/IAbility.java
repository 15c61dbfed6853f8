// Plain stand-in for Tensura's IAbility: nine presets of three slots, one of them active.
package io.github.manasmods.tensura.storage.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public interface IAbility {
    int getActivePreset();

    void setActivePreset(int preset);

    AbilitySlot getAbilitySlot(int preset, int slot);

    void setAbilitySlot(int preset, int slot, ManasSkill skill, int mode);

    void markDirty();
}
