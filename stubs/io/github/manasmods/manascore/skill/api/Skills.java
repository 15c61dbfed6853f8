// Plain stand-in for ManasCore's Skills: the skill instances one entity has, by skill id.
package io.github.manasmods.manascore.skill.api;

import net.minecraft.class_2960;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class Skills {
    private final Map<class_2960, ManasSkillInstance> skills = new LinkedHashMap<>();

    public Collection<ManasSkillInstance> getLearnedSkills() {
        return skills.values();
    }

    public boolean learnSkill(ManasSkillInstance instance) {
        return skills.putIfAbsent(instance.getSkillId(), instance) == null;
    }

    public boolean learnSkill(ManasSkill skill) {
        return learnSkill(skill.createDefaultInstance());
    }

    public Optional<ManasSkillInstance> getSkill(class_2960 skillId) {
        return Optional.ofNullable(skills.get(skillId));
    }

    public Optional<ManasSkillInstance> getSkill(ManasSkill skill) {
        return getSkill(skill.getRegistryName());
    }

    // One process plays both sides here, so there is nothing to send to a client.
    public void markDirty() {
    }
}
