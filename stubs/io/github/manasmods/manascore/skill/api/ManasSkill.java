// Plain stand-in for ManasCore's ManasSkill: names and icon come from the skill's registry id; with
// no language loaded, the name is the id's path in words ("gravity_manipulation": "Gravity Manipulation").
package io.github.manasmods.manascore.skill.api;

import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

public class ManasSkill {
    public ManasSkillInstance createDefaultInstance() {
        return new ManasSkillInstance(this);
    }

    public class_2960 getRegistryName() {
        return SkillAPI.getSkillRegistry().getId(this);
    }

    public class_5250 getName() {
        class_2960 id = getRegistryName();
        if (id == null) return null;
        StringBuilder name = new StringBuilder();
        for (String word : id.method_12832().split("_")) name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return class_2561.method_43470(name.toString());
    }

    public class_5250 getChatDisplayName(boolean withDescription) {
        return class_2561.method_43470("[").method_10852(getName()).method_27693("]");
    }

    public class_2960 getSkillIcon() {
        class_2960 id = getRegistryName();
        return id == null ? null : class_2960.method_60655(id.method_12836(), "icons/skills/" + id.method_12832());
    }

    public class_5250 getSkillDescription() {
        class_2960 id = getRegistryName();
        return class_2561.method_43471(id.method_12836() + ".skill." + id.method_12832().replace('/', '.') + ".description");
    }

    public int getMaxMastery() {
        return 100;
    }

    public int getModes(ManasSkillInstance instance) {
        return 1;
    }

    public boolean canBeToggled(ManasSkillInstance instance, class_1309 entity) {
        return false;
    }

    public boolean canInteractSkill(ManasSkillInstance instance, class_1309 entity) {
        return true;
    }

    public boolean isMastered(ManasSkillInstance instance, class_1309 entity) {
        return instance.getMastery() >= getMaxMastery();
    }

    public void onToggleOn(ManasSkillInstance instance, class_1309 entity) {
    }

    public void onToggleOff(ManasSkillInstance instance, class_1309 entity) {
    }
}
