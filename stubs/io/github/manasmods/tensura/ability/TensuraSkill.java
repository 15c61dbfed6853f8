// Plain stand-in for Tensura's TensuraSkill. A skill here has a number of modes (0 for a passive
// skill, which no slot takes) and may be toggleable; one still being learned cannot be used.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public abstract class TensuraSkill extends ManasSkill {
    private final int modes;
    private final boolean toggleable;

    protected TensuraSkill(int modes, boolean toggleable) {
        this.modes = modes;
        this.toggleable = toggleable;
    }

    public ManasSkillInstance createLearningInstance(class_1309 entity) {
        ManasSkillInstance instance = createDefaultInstance();
        instance.setMastery(-100);
        return instance;
    }

    public class_5250 getColoredName() {
        return getName();
    }

    @Override
    public int getModes(ManasSkillInstance instance) {
        return Math.max(modes, 1);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, class_1309 entity) {
        return toggleable;
    }

    @Override
    public boolean canInteractSkill(ManasSkillInstance instance, class_1309 entity) {
        return instance.getMastery() >= 0;
    }

    public boolean canBeSlotted(ManasSkillInstance instance, class_1309 entity, int mode) {
        return modes > 0;
    }

    public int nextMode(class_1309 entity, ManasSkillInstance instance, int mode, boolean reverse) {
        int count = instance.getModes();
        return count <= 1 ? -1 : Math.floorMod(mode + (reverse ? -1 : 1), count);
    }

    public class_2561 getModeName(ManasSkillInstance instance, int mode) {
        return class_2561.method_43470("Mode " + (mode + 1));
    }
}
