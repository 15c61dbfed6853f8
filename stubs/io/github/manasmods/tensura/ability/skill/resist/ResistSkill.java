// Plain stand-in for Tensura's ResistSkill: a passive skill learned by points.
package io.github.manasmods.tensura.ability.skill.resist;

import io.github.manasmods.tensura.ability.skill.Skill;

public class ResistSkill extends Skill {
    private final int learningPointRequirement;

    public ResistSkill(int learningPointRequirement) {
        super(SkillType.RESISTANCE, 0, false);
        this.learningPointRequirement = learningPointRequirement;
    }

    public int getLearningPointRequirement() {
        return learningPointRequirement;
    }
}
