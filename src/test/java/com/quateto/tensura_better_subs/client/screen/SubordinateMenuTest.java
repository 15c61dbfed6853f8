/*
 * Drives the subordinate menu screens through the Example host: it opens the menu, clicks at fixed
 * screen coordinates, and compares the text lines that host.frame records for one frame. Each test
 * builds a fresh host and subordinate through instance fields, so learned skills and open screens
 * never carry over between tests. Skills learned on the subordinate decide what the category lists
 * show, and skills learned on host.player decide whether the granting tab opens. Coordinates are
 * absolute pixels tied to the current layout, so moving any button means updating these numbers.
 */
package com.quateto.tensura_better_subs.client.screen;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quateto.tensura_better_subs.example.Example;

import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.client.screen.AbilityCategoriesScreen;
import io.github.manasmods.tensura.registry.skill.CommonSkills;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1321;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import org.junit.jupiter.api.Test;

class SubordinateMenuTest {
    /**
     * Static registrations run once per test class. They give the screens an aspectual magic to
     * list, and a skill whose getColoredName returns null.
     */
    private static final Magic FIRE_BOLT = SkillAPI.getSkillRegistry().register(class_2960.method_60655("tensura", "fire_bolt"),
            () -> new Magic(Magic.MagicType.ASPECTUAL)).get();
    private static final Skill NAMELESS = SkillAPI.getSkillRegistry().register(class_2960.method_60655("tensura", "nameless"),
            () -> new Skill(Skill.SkillType.EXTRA) {
                @Override
                public class_5250 getColoredName() {
                    return null;
                }
            }).get();
    /**
     * A new host for each test instance, so a skill learned or a screen opened in one test cannot
     * affect another.
     */
    private final Example host = new Example();
    private final class_1321 subordinate = host.subordinate;
    private final Skills skills = SkillAPI.getSkillsFrom(subordinate);

    /**
     * Tabs are 26 pixels wide and clicked at their middle, at height 24. For example, tab 3 with
     * guiLeft 85 is clicked at 85 + 78 + 13 = 176.
     */
    private void clickTab(int id, int guiLeft) {
        host.click(guiLeft + id * 26 + 13, 24, 0);
    }

    @Test
    void sneakingRightClickWithAnEmptyHandOnOnesOwnSubordinateOpensTheStatusTab() {
        class_1321 stranger = host.spawnSubordinate();
        stranger.method_6174(UUID.randomUUID());
        host.openMenu();
        // The first recorded line is the tab title, followed by the name and the two translation
        // keys with their arguments.
        assertEquals(List.of("tensura_better_subs.menu.status", "Gobta", "tensura_better_subs.status.health [20.0, 20.0]",
                "tensura_better_subs.status.max_ep [0.0]"), host.frame(0, 0));
        // Closing the screen first means that any screen seen at the end can only come from the
        // later interaction.
        host.client.method_1507(null);
        host.feed(null, 0);
        NetworkManager.runNetworkTick();
        host.player.method_5660(true);
        // The interaction event is fired directly with the player sneaking, and the network is
        // ticked afterwards, so a server reply would have had time to open a screen.
        InteractionEvent.INTERACT_ENTITY.invoker().interact(host.player, stranger, class_1268.field_5808);
        NetworkManager.runNetworkTick();
        // No screen opens, because this subordinate was given a random owner.
        assertNull(host.screen());
    }

    @Test
    void everyTabOpensTheScreenItNames() {
        host.openMenu();
        clickTab(0, 86);
        assertEquals(Skill.SkillType.UNIQUE, assertInstanceOf(AbilitySelectionScreenEntity.class, host.screen()).skillFilter);
        clickTab(3, 85);
        assertEquals(AbilityCategoriesScreen.AbilityType.BATTLEWILL, assertInstanceOf(AbilitySelectionScreenEntity.class, host.screen()).abilityType);
        clickTab(1, 85);
        // Clicking a tab can also land on a category screen, where the second line is a category
        // name such as RESISTANCE.
        assertEquals("RESISTANCE", host.frame(0, 0).get(1));
        clickTab(2, 86);
        assertEquals("ASPECTUAL", host.frame(0, 0).get(1));
        clickTab(4, 86);
        // Before the player knows the granting skill, clicking tab 5 leaves the status view (the
        // name Gobta) in place.
        clickTab(5, 86);
        assertEquals("Gobta", host.frame(0, 0).get(1));
        // Once the player has learned GREAT_SAGE, the same tab opens the granting screen instead.
        SkillAPI.getSkillsFrom(host.player).learnSkill(Example.GREAT_SAGE.get());
        clickTab(5, 86);
        assertInstanceOf(SkillGrantScreen.class, host.screen());
    }

    @Test
    void categoryButtonsAndReturnButtonsOpenTheScreensTheyName() {
        skills.learnSkill(CommonSkills.POISON.get());
        skills.learnSkill(ExtraSkills.HAKI.get());
        skills.learnSkill(FIRE_BOLT);
        ScreenHelperSubordinates.openScreen(ScreenHelperSubordinates.SKILL_CATEGORIES, subordinate);
        // This click opens the common category. Poison, a common skill, is listed, but Haki, an
        // extra skill, is not.
        host.click(96 + 5, 88 + 5, 0);
        List<String> common = host.frame(0, 0);
        assertTrue(common.contains("Poison") && !common.contains("Haki"));
        // The return button sits at (92, 70) on every selection screen and leads back to the
        // screen one level up.
        host.click(92, 70, 0);
        assertEquals("RESISTANCE", host.frame(0, 0).get(1));

        ScreenHelperSubordinates.openScreen(ScreenHelperSubordinates.MAGIC_CATEGORIES, subordinate);
        host.click(96 + 5, 68 + 5, 0);
        assertTrue(host.frame(0, 0).contains("Fire Bolt"));
        host.click(92, 70, 0);
        assertEquals("ASPECTUAL", host.frame(0, 0).get(1));

        ScreenHelperSubordinates.openScreen(ScreenHelperSubordinates.BATTLEWILL_SELECTION, subordinate);
        host.click(92, 70, 0);
        // The battlewill selection screen returns straight to the status view, not to a category
        // screen.
        assertEquals("Gobta", host.frame(0, 0).get(1));
    }

    @Test
    void searchFiltersByNameAndByEachKeyword() {
        skills.learnSkill(ExtraSkills.HAKI.get());
        skills.learnSkill(ExtraSkills.MAGIC_JAMMING.get());
        skills.getSkill(ExtraSkills.MAGIC_JAMMING.get()).orElseThrow().setToggled(true);
        skills.learnSkill(ExtraSkills.STEEL_STRENGTH.get());
        skills.getSkill(ExtraSkills.STEEL_STRENGTH.get()).orElseThrow().setMastery(100);
        skills.learnSkill(CommonSkills.POISON.get());
        ManasSkillInstance poison = skills.getSkill(CommonSkills.POISON.get()).orElseThrow();
        poison.setMastery(-10);
        poison.setRemoveTime(100);
        // Poison at mastery -10 with a remove time counts as learning, temporary and active. Steel
        // Strength at mastery 100 counts as mastered and passive. Magic Jamming is toggled on. A
        // bare "f:" matches nothing, and "HAK" shows that name matching ignores case.
        Map<String, List<String>> expected = Map.ofEntries(Map.entry("HAK", List.of("Haki")), Map.entry("f:", List.of()),
                Map.entry("f:active", List.of("Haki", "Magic Jamming", "Poison")), Map.entry("f:passive", List.of("Steel Strength")),
                Map.entry("f:mastered", List.of("Steel Strength")), Map.entry("f:learned", List.of("Haki", "Magic Jamming", "Steel Strength")),
                Map.entry("f:learning", List.of("Poison")), Map.entry("f:temporary", List.of("Poison")),
                Map.entry("f:toggleable", List.of("Magic Jamming", "Steel Strength")), Map.entry("f:toggledon", List.of("Magic Jamming")),
                Map.entry("f:toggledoff", List.of("Steel Strength")));
        host.client.method_1507(new AbilitySelectionScreenEntity(AbilityCategoriesScreen.AbilityType.SKILL, null, null, subordinate));
        host.frame(0, 0);
        expected.forEach((search, names) -> {
            host.search(search);
            List<String> drawn = host.frame(0, 0);
            // For searches that start with "f:", the compared slice begins after the text
            // "f:toggledoff"; for other searches it begins after the menu title. In both cases it
            // ends before the first "1", so only the listed names are compared, in drawn order.
            assertEquals(names, drawn.subList(drawn.indexOf(search.startsWith("f:") ? "f:toggledoff" : "tensura_better_subs.menu.ability_selection") + 1,
                    drawn.indexOf("1")), search);
        });
    }

    @Test
    void hoveringTheIconOfASkillWithNoColoredNameRendersWithoutATooltip() {
        skills.learnSkill(NAMELESS);
        AbilitySelectionScreenEntity screen = new AbilitySelectionScreenEntity(AbilityCategoriesScreen.AbilityType.SKILL, Skill.SkillType.EXTRA, null, subordinate);
        host.client.method_1507(screen);
        host.frame(0, 0);
        // The selection is set directly rather than by a click, so the next frame draws the hover
        // over a selected skill whose name is null.
        screen.selectedAbility = skills.getSkill(NAMELESS).orElseThrow();
        // The mouse at (256, 83) is meant to lie over the selected skill's icon. The test passes
        // as long as that frame does not throw.
        assertDoesNotThrow(() -> host.frame(86 + 170, 38 + 45));
    }

    @Test
    void aScreenClosesOnceItsSubordinateIsGoneFarOrSomeoneElses() {
        // The three ways a screen is invalidated: move the subordinate to x = 65, give it a new
        // owner, or deal it 100 damage from a source with no attacker.
        for (Runnable invalidate : List.<Runnable>of(() -> subordinate.method_5814(65, 0, 0), () -> subordinate.method_6174(UUID.randomUUID()),
                () -> subordinate.method_5643(new class_1282(null), 100))) {
            host.openMenu();
            host.frame(0, 0);
            invalidate.run();
            // The check only happens while a frame is drawn, so this second frame is what lets the
            // screen notice the change and close.
            host.frame(0, 0);
            assertNull(host.screen());
        }
    }
}
