// Plain stand-in for ManasCore's ManasSkillInstance: one entity's state of a skill.
package io.github.manasmods.manascore.skill.api;

import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private double mastery;
    private boolean toggled;
    private int removeTime = -1;

    protected ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
    }

    public ManasSkill getSkill() {
        return skill;
    }

    public class_2960 getSkillId() {
        return skill.getRegistryName();
    }

    public double getMastery() {
        return mastery;
    }

    public void setMastery(double mastery) {
        this.mastery = mastery;
    }

    public boolean isMastered(class_1309 entity) {
        return skill.isMastered(this, entity);
    }

    public boolean isTemporarySkill() {
        return removeTime > 0;
    }

    public void setRemoveTime(int removeTime) {
        this.removeTime = removeTime;
    }

    public boolean canBeToggled(class_1309 entity) {
        return skill.canBeToggled(this, entity);
    }

    public boolean canInteractSkill(class_1309 entity) {
        return skill.canInteractSkill(this, entity);
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    public void onToggleOn(class_1309 entity) {
        skill.onToggleOn(this, entity);
    }

    public void onToggleOff(class_1309 entity) {
        skill.onToggleOff(this, entity);
    }

    public int getModes() {
        return skill.getModes(this);
    }

    // No skill here is used, so none is cooling down.
    public int getCoolDown(int mode) {
        return 0;
    }

    public class_5250 getDisplayName() {
        return skill.getName();
    }
}
