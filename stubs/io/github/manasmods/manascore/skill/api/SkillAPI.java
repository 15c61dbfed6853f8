// Plain stand-in for ManasCore's SkillAPI: the skill registry and each entity's skills.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.registry.registries.Registrar;
import net.minecraft.class_1309;

import java.util.Map;
import java.util.WeakHashMap;

public final class SkillAPI {
    private static final Registrar<ManasSkill> REGISTRY = new Registrar<>();
    /**
     * Unlike ManasCore, skills here are never saved with the entity.
     */
    private static final Map<class_1309, Skills> SKILLS = new WeakHashMap<>();

    public static Registrar<ManasSkill> getSkillRegistry() {
        return REGISTRY;
    }

    public static Skills getSkillsFrom(class_1309 entity) {
        return SKILLS.computeIfAbsent(entity, e -> new Skills());
    }
}
