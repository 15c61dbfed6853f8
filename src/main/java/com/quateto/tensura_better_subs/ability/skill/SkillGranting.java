package com.quateto.tensura_better_subs.ability.skill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;

import java.util.Optional;

import net.minecraft.class_1657;

/**
 * Rules of handing one's own skills to a subordinate: a learned unique or ultimate skill grants, and
 * what it hands on is a learned, not temporary skill that is not itself unique or ultimate.
 */
public final class SkillGranting {
    public static Optional<ManasSkillInstance> getGrantingSkill(class_1657 player) {
        // The first match in learned order wins when the player has several granting skills.
        return SkillAPI.getSkillsFrom(player).getLearnedSkills().stream().filter(SkillGranting::isGrantingSkill).findFirst();
    }

    public static boolean isGrantingSkill(ManasSkillInstance instance) {
        // Negative mastery is the learning state, so a skill still being learned does not grant.
        return isUniqueOrUltimate(instance.getSkill()) && instance.getMastery() >= 0;
    }

    public static boolean isValidSkillInstance(ManasSkillInstance instance, class_1657 player) {
        // Only Tensura skills can be handed on. Unique and ultimate skills never are, so a
        // granting skill cannot pass itself on.
        return instance.getSkill() instanceof TensuraSkill && !isUniqueOrUltimate(instance.getSkill())
                && instance.getMastery() >= 0 && !instance.isTemporarySkill();
    }

    private static boolean isUniqueOrUltimate(ManasSkill skill) {
        // A ManasSkill that is not a Skill counts as neither.
        return skill instanceof Skill tensuraSkill
                && (tensuraSkill.getType() == Skill.SkillType.UNIQUE || tensuraSkill.getType() == Skill.SkillType.ULTIMATE);
    }
}
