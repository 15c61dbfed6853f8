// Plain stand-in for Tensura's ExtraSkills: the extra skills the mod names.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.tensura.ability.skill.Skill;

import static io.github.manasmods.tensura.registry.skill.CommonSkills.register;

public final class ExtraSkills {
    public static final RegistrySupplier<Skill> MAGIC_JAMMING = register("magic_jamming", Skill.SkillType.EXTRA, 1, true);
    public static final RegistrySupplier<Skill> GRAVITY_MANIPULATION = register("gravity_manipulation", Skill.SkillType.EXTRA, 2, false);
    public static final RegistrySupplier<Skill> HAKI = register("haki", Skill.SkillType.EXTRA, 2, false);
    public static final RegistrySupplier<Skill> ULTRASPEED_REGENERATION = register("ultraspeed_regeneration", Skill.SkillType.EXTRA, 0, true);
    public static final RegistrySupplier<Skill> INFINITE_REGENERATION = register("infinite_regeneration", Skill.SkillType.EXTRA, 0, true);
    public static final RegistrySupplier<Skill> STEEL_STRENGTH = register("steel_strength", Skill.SkillType.EXTRA, 0, true);
    public static final RegistrySupplier<Skill> STRENGTHEN_BODY = register("strengthen_body", Skill.SkillType.EXTRA, 0, true);
}
