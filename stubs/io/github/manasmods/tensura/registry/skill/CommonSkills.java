// Plain stand-in for Tensura's CommonSkills: the common skills the mod names.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.class_2960;

public final class CommonSkills {
    public static final RegistrySupplier<Skill> POISON = register("poison", Skill.SkillType.COMMON, 2, false);
    public static final RegistrySupplier<Skill> PARALYSIS = register("paralysis", Skill.SkillType.COMMON, 1, false);
    public static final RegistrySupplier<Skill> CORROSION = register("corrosion", Skill.SkillType.COMMON, 1, false);
    public static final RegistrySupplier<Skill> WATER_CURRENT_CONTROL = register("water_current_control", Skill.SkillType.COMMON, 2, false);
    public static final RegistrySupplier<Skill> STRENGTH = register("strength", Skill.SkillType.COMMON, 0, true);
    public static final RegistrySupplier<Skill> SELF_REGENERATION = register("self_regeneration", Skill.SkillType.COMMON, 0, true);

    static RegistrySupplier<Skill> register(String name, Skill.SkillType type, int modes, boolean toggleable) {
        return SkillAPI.getSkillRegistry().register(class_2960.method_60655("tensura", name), () -> new Skill(type, modes, toggleable));
    }
}
