/*
 * A single screen class serves three tabs, told apart by the tab id it was built with. For the
 * skill and magic category tabs, init adds one button per enum constant, and each button opens the
 * ability selection screen filtered to that type. The status tab adds no buttons and instead draws
 * the name, health and max EP each frame. Every frame first checks isScreenValid and closes the
 * screen once the subordinate is dead, no longer owned or too far away.
 */
package com.quateto.tensura_better_subs.client.screen;

import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.client.screen.AbilityCategoriesScreen;
import io.github.manasmods.tensura.client.screen.templates.SimpleScreen;
import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;

/**
 * The subordinate menu's plain tabs: the skill and magic categories, one button a type opening the
 * ability selection with that filter, and the status of the subordinate.
 */
public class SubordinateMenuScreen extends SimpleScreen {
    private final int tab;
    private final class_1309 entity;

    public SubordinateMenuScreen(int tab, class_1309 entity) {
        // The panel is 254 by 163 pixels; guiLeft and guiTop come from SimpleScreen.
        super(ScreenHelperSubordinates.getMenuName(tab), 254, 163);
        this.tab = tab;
        this.entity = entity;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        ScreenHelperSubordinates.getMenuTabs(this.tab, guiLeft, guiTop, this.entity).forEach(this::method_37063);
        Enum<?>[] types = switch (this.tab) {
            case ScreenHelperSubordinates.SKILL_CATEGORIES -> Skill.SkillType.values();
            case ScreenHelperSubordinates.MAGIC_CATEGORIES -> Magic.MagicType.values();
            // The status tab, or any other id, gets no type buttons.
            default -> new Enum<?>[0];
        };
        for (int i = 0; i < types.length; i++) {
            Enum<?> type = types[i];
            // Two columns 120 pixels apart and rows 20 pixels apart: index 3 lands at guiLeft +
            // 130, guiTop + 50, in a 110 by 16 button.
            this.method_37063(new SimpleButton(guiLeft + 10 + i % 2 * 120, guiTop + 30 + i / 2 * 20, 110, 16, null, class_2561.method_43470(type.name()), null,
                    button -> ScreenHelperSubordinates.clicked(class_3417.field_15015, () -> this.field_22787.method_1507(type instanceof Skill.SkillType skillType
                            ? new AbilitySelectionScreenEntity(AbilityCategoriesScreen.AbilityType.SKILL, skillType, null, this.entity)
                            : new AbilitySelectionScreenEntity(AbilityCategoriesScreen.AbilityType.MAGIC, null, (Magic.MagicType) type, this.entity)))));
        }
    }

    @Override
    public void method_25420(class_332 graphics, int mX, int mY, float partialTick) {
        // Closing does not stop this call, so the rest of the frame is still drawn.
        if (!ScreenHelperSubordinates.isScreenValid(this.entity, this.player)) this.field_22787.method_1507(null);
        graphics.method_27535(this.field_22793, this.field_22785, guiLeft + 105, guiTop + 10, 0xFFFFFF);
        ScreenHelperSubordinates.renderTabIcon(graphics, this, this.tab, guiLeft, guiTop, mX, mY);
        // Status lines are drawn 15 pixels apart, at guiTop + 30, 45 and 60.
        if (this.tab == ScreenHelperSubordinates.STATUS) {
            graphics.method_27535(this.field_22793, this.entity.method_5476(), guiLeft + 10, guiTop + 30, 0xFFFFFF);
            graphics.method_27535(this.field_22793, class_2561.method_43469("tensura_better_subs.status.health", this.entity.method_6032(), this.entity.method_6063()),
                    guiLeft + 10, guiTop + 45, 0xFFFFFF);
            graphics.method_27535(this.field_22793, class_2561.method_43469("tensura_better_subs.status.max_ep", EnergyHelper.getMaxEP(this.entity)),
                    guiLeft + 10, guiTop + 60, 0xFFFFFF);
        }
    }
}
