// Plain stand-in for Tensura's SkillUtils.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import net.minecraft.class_1309;

public final class SkillUtils {
    public static boolean isSkillMastered(class_1309 entity, ManasSkill skill) {
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).map(instance -> instance.isMastered(entity)).orElse(false);
    }
}
