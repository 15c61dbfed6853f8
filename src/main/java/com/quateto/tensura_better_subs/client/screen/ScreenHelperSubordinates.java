/*
 * Shared layout and navigation for every subordinate screen. A tab id is at once the index of its
 * title key, its x offset of 26 pixels per id, and its icon file name. getMenuTabs makes buttons
 * for the other tabs, renderTabIcon draws the current tab in the gap they leave, and openScreen
 * maps an id to a new screen. isScreenValid is the check that screens run while they draw, closing
 * themselves once it fails.
 */
package com.quateto.tensura_better_subs.client.screen;

import com.quateto.tensura_better_subs.BetterSubs;
import com.quateto.tensura_better_subs.ability.skill.SkillGranting;

import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.client.screen.AbilityCategoriesScreen;
import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;
import io.github.manasmods.tensura.util.client.RenderHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_6880;

/**
 * The subordinate version of Tensura's screen helper: the menu's tabs, what each opens, and the
 * check that keeps a subordinate's screen open.
 */
public class ScreenHelperSubordinates {
    /**
     * The ids are array indexes and position multipliers, so they must stay 0 to 5 in the order of
     * MENU_KEYS.
     */
    public static final int ABILITY_SELECTION = 0, SKILL_CATEGORIES = 1, MAGIC_CATEGORIES = 2, BATTLEWILL_SELECTION = 3, STATUS = 4, SKILL_GRANTING = 5;
    private static final String[] MENU_KEYS = {"tensura_better_subs.menu.ability_selection", "tensura_better_subs.menu.skill_categories",
            "tensura_better_subs.menu.magic_categories", "tensura_better_subs.menu.battlewill", "tensura_better_subs.menu.status",
            "tensura_better_subs.skill_grant_menu"};

    public static class_2561 getMenuName(int id) {
        // An id outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        return class_2561.method_43471(MENU_KEYS[id]);
    }

    private static class_2960 getTabIcon(int id) {
        // For example, id 2 gives tensura_better_subs:textures/gui/tab/2.png.
        return BetterSubs.rl("textures/gui/tab/" + id + ".png");
    }

    /**
     * One button for every tab but the current one, along the top of the screen.
     */
    public static List<SimpleButton> getMenuTabs(int currentTab, int guiLeft, int guiTop, class_1309 entity) {
        List<SimpleButton> tabs = new ArrayList<>();
        for (int id = 0; id < MENU_KEYS.length; id++) {
            if (id == currentTab) continue;
            // A copy of the loop variable, because the lambda can only capture an effectively
            // final value.
            int tab = id;
            // Tab id sits at x guiLeft + id·26 and y guiTop − 28, 26 by 28 pixels, so tab 1 with
            // guiLeft 86 covers x 112 to 138.
            tabs.add(new SimpleButton(guiLeft + id * 26, guiTop - 28, 26, 28, getTabIcon(id), null, getMenuName(id),
                    button -> clicked(class_3417.field_15015, () -> openScreen(tab, entity))));
        }
        return tabs;
    }

    public static void renderTabIcon(class_332 graphics, class_437 screen, int id, int guiLeft, int guiTop, float mX, float mY) {
        // Uses the same rectangle as getMenuTabs. The icon is drawn 16 by 16, inset 5 and 6
        // pixels, and the title shows as a tooltip on hover.
        int x = guiLeft + id * 26;
        int y = guiTop - 28;
        graphics.method_25290(getTabIcon(id), x + 5, y + 6, 0.0F, 0.0F, 16, 16, 16, 16);
        if (RenderHelper.mouseOver(mX, mY, x, x + 26, y, y + 28)) screen.method_47415(getMenuName(id));
    }

    /**
     * The skill granting tab opens only while the player holds a granting skill.
     */
    public static void openScreen(int id, class_1309 entity) {
        class_310 client = class_310.method_1551();
        class_437 screen = switch (id) {
            case ABILITY_SELECTION -> new AbilitySelectionScreenEntity(AbilityCategoriesScreen.AbilityType.SKILL, Skill.SkillType.UNIQUE, null, entity);
            case BATTLEWILL_SELECTION -> new AbilitySelectionScreenEntity(AbilityCategoriesScreen.AbilityType.BATTLEWILL, null, null, entity);
            case SKILL_CATEGORIES, MAGIC_CATEGORIES, STATUS -> new SubordinateMenuScreen(id, entity);
            // Uses the first granting skill the player has learned. Without one the result is
            // null, and the current screen stays open.
            case SKILL_GRANTING -> SkillGranting.getGrantingSkill(client.field_1724).map(instance -> new SkillGrantScreen(entity, instance.getSkillId())).orElse(null);
            default -> null;
        };
        // A null result, whether from the default case or from having no granting skill, leaves
        // the client's screen unchanged.
        if (screen != null) client.method_1507(screen);
    }

    public static void clicked() {
        clicked(class_3417.field_15015, null);
    }

    public static void clicked(class_6880<class_3414> sound, Runnable action) {
        class_1657 player = class_310.method_1551().field_1724;
        // The sound needs a client player, but the action runs even without one.
        if (player != null) player.method_43077(sound.comp_349());
        if (action != null) action.run();
    }

    public static boolean isScreenValid(class_1309 entity, class_1657 player) {
        // Alive, still owned by this player, and within 64 blocks: the squared distance is
        // compared with 4096.
        return entity.method_5805() && BetterSubs.isSubordinateOf(entity, player) && entity.method_5858(player) <= 64 * 64;
    }
}
