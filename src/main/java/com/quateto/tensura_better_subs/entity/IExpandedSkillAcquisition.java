package com.quateto.tensura_better_subs.entity;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;
import io.github.manasmods.tensura.ability.TensuraSkill;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1792;

/**
 * Ways in which an entity acquires skills by itself: items fed to it, kills, damage taken and EP.
 */
public interface IExpandedSkillAcquisition {
    /**
     * True only when the item had an effect. interactEntity uses up one item only then.
     */
    boolean usedSkillItem(class_1792 item, class_1309 entity);

    void attemptTallyKill(class_1297 killedEntity, class_1309 entity);

    void attemptTallyDamage(class_1309 entity, float amount);

    void entityEPUpdate(class_1309 entity);

    void markUpdateExistence();

    void tickStorage(class_1309 entity);

    static boolean grantSkill(class_1309 entity, ManasSkill skill) {
        return grantSkill(entity, skill, false);
    }

    /**
     * True only when the entity did not have the skill and now has it. With learning the skill
     * arrives in its learning state (negative mastery), else learned.
     */
    static boolean grantSkill(class_1309 entity, ManasSkill skill, boolean learning) {
        Skills skills = SkillAPI.getSkillsFrom(entity);
        // Any instance, learned or still learning, blocks a second grant, so passing a threshold
        // again changes nothing.
        if (skills.getSkill(skill).isPresent()) return false;
        // Only a TensuraSkill gets a learning instance. Other skills arrive learned even when
        // learning is set.
        ManasSkillInstance instance = learning && skill instanceof TensuraSkill tensuraSkill
                ? tensuraSkill.createLearningInstance(entity) : skill.createDefaultInstance();
        return skills.learnSkill(instance);
    }
}
