// Plain stand-in for Tensura's Skill: a skill of one type.
package io.github.manasmods.tensura.ability.skill;

import io.github.manasmods.tensura.ability.TensuraSkill;

public class Skill extends TensuraSkill {
    private final SkillType type;

    public Skill(SkillType type) {
        this(type, 1, false);
    }

    public Skill(SkillType type, int modes, boolean toggleable) {
        super(modes, toggleable);
        this.type = type;
    }

    public SkillType getType() {
        return type;
    }

    public enum SkillType { RESISTANCE, INTRINSIC, COMMON, EXTRA, UNIQUE, ULTIMATE }
}
