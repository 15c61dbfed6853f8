/*
 * Sends subordinate ability requests the way the menus do, by clicking and scrolling on screens,
 * and also by sending the request packets directly. After each send, one network tick is run so
 * the server handler has finished before any assertion. Screen tests depend on the select helper,
 * which searches the extra-skill selection screen and clicks its first row. The refusal tests send
 * requests that the server must ignore and then check that nothing changed. The results are read
 * from the subordinate's skills and ability storage, where slots are addressed as preset then
 * slot.
 */
package com.quateto.tensura_better_subs.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quateto.tensura_better_subs.client.screen.AbilitySelectionScreenEntity;
import com.quateto.tensura_better_subs.client.screen.SkillGrantScreen;
import com.quateto.tensura_better_subs.example.Example;
import com.quateto.tensura_better_subs.network.c2s.RequestSubordinateAbilityModeChangePacket;
import com.quateto.tensura_better_subs.network.c2s.SubordinateSkillGrantingPacket;

import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.client.screen.AbilityCategoriesScreen;
import io.github.manasmods.tensura.registry.skill.CommonSkills;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.IAbility;

import java.util.UUID;

import net.minecraft.class_1321;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import org.junit.jupiter.api.Test;

class SubordinateRequestsTest {
    /**
     * These are absolute pixel positions on the selection screen: the first result row, the toggle
     * button, and the first ability slot.
     */
    private static final int ROW_X = 95, ROW_Y = 89, TOGGLE_X = 289, TOGGLE_Y = 80, SLOT_X = 100, SLOT_1_Y = 205;
    private final Example host = new Example();
    private final class_1321 subordinate = host.subordinate;
    private final Skills skills = SkillAPI.getSkillsFrom(subordinate);
    private final IAbility ability = TensuraStorages.getAbilityFrom(subordinate);

    /**
     * Learns the skill on the given storage and sets its mastery, so callers can create skills
     * that are still being learned (negative mastery) or fully learned (0).
     */
    private ManasSkillInstance learn(Skills storage, RegistrySupplier<? extends TensuraSkill> skill, double mastery) {
        storage.learnSkill(skill.get());
        ManasSkillInstance instance = storage.getSkill(skill.get()).orElseThrow();
        instance.setMastery(mastery);
        return instance;
    }

    private void select(String name) {
        // An already open selection screen is kept, so any preset chosen earlier stays chosen
        // across later selects.
        if (!(host.screen() instanceof AbilitySelectionScreenEntity))
            host.client.method_1507(new AbilitySelectionScreenEntity(AbilityCategoriesScreen.AbilityType.SKILL, Skill.SkillType.EXTRA, null, subordinate));
        for (int i = 0; i < 10; i++) host.frame(0, 0);
        host.search(name);
        // The click picks the first row that matches the search.
        host.click(ROW_X, ROW_Y, 0);
    }

    private static void send(class_8710 payload) {
        NetworkManager.sendToServer(payload);
        // The tick delivers and handles the queued payload, so the server's changes are visible as
        // soon as send returns.
        NetworkManager.runNetworkTick();
    }

    @Test
    void toggleButtonTogglesTheSelectedSkill() {
        ManasSkillInstance jamming = learn(skills, ExtraSkills.MAGIC_JAMMING, 0);
        select("jamming");
        host.click(TOGGLE_X, TOGGLE_Y, 0);
        assertTrue(jamming.isToggled());
        select("jamming");
        host.click(TOGGLE_X, TOGGLE_Y, 0);
        assertFalse(jamming.isToggled());
    }

    @Test
    void presetButtonShowsAPresetsSlotsAndActivatesIt() {
        // The packet takes the slot before the preset, so this puts Haki into slot 1 of preset 2.
        // The storage reads slots as preset then slot.
        send(RequestSubordinateAbilityModeChangePacket.changeAbilityPacket(subordinate.method_5667(), 1, 2, learn(skills, ExtraSkills.HAKI, 0).getSkillId()));
        select("");
        // Preset buttons sit 10 pixels apart starting at x = 91, so x = 111 is preset 2. The first
        // click only shows that preset's slots, and the active preset stays 0.
        host.click(90 + 2 * 10 + 1, 190, 0);
        assertTrue(host.frame(0, 0).contains("Haki"));
        assertEquals(0, ability.getActivePreset());
        // A second click on the preset already shown makes it active.
        host.click(90 + 2 * 10 + 1, 190, 0);
        assertEquals(2, ability.getActivePreset());
    }

    @Test
    void slotClicksAndTheWheelChangeTheSlots() {
        ManasSkillInstance gravity = learn(skills, ExtraSkills.GRAVITY_MANIPULATION, 0);
        select("gravity");
        host.click(91, 190, 0);
        host.click(SLOT_X, SLOT_1_Y, 0);
        assertEquals(gravity.getSkill(), ability.getAbilitySlot(0, 0).getSkill());
        // Scrolling over a slot moves the slotted skill's mode up by one, and scrolling the other
        // way moves it back down.
        host.scroll(SLOT_X, SLOT_1_Y, 1);
        assertEquals(1, ability.getAbilitySlot(0, 0).getMode());
        for (int i = 0; i < 10; i++) host.frame(0, 0);
        host.scroll(SLOT_X, SLOT_1_Y, -1);
        assertEquals(0, ability.getAbilitySlot(0, 0).getMode());

        select("haki");
        // A right click on a filled slot shows the slotted skill's description instead of
        // replacing it with Haki.
        host.click(SLOT_X, SLOT_1_Y, 1);
        assertTrue(host.frame(0, 0).contains("tensura.skill.gravity_manipulation.description"));
        // A middle click clears the slot.
        host.click(SLOT_X, SLOT_1_Y, 2);
        assertNull(ability.getAbilitySlot(0, 0).getSkill());
    }

    @Test
    void serverRefusesWhatItMustNotChange() {
        ManasSkillInstance regeneration = learn(skills, ExtraSkills.ULTRASPEED_REGENERATION, -50);
        learn(skills, CommonSkills.POISON, -50);
        learn(skills, CommonSkills.STRENGTH, 0);
        class_1321 stranger = host.spawnSubordinate();
        stranger.method_6174(UUID.randomUUID());
        ManasSkillInstance strangerJamming = learn(SkillAPI.getSkillsFrom(stranger), ExtraSkills.MAGIC_JAMMING, 0);

        // The stranger has another owner, so its toggle and slot requests are ignored.
        send(RequestSubordinateAbilityModeChangePacket.toggleAbilityPacket(stranger.method_5667(), strangerJamming.getSkillId()));
        send(RequestSubordinateAbilityModeChangePacket.changeAbilityPacket(stranger.method_5667(), 0, 0, strangerJamming.getSkillId()));
        // Ultraspeed Regeneration at mastery -50 is still being learned and may not be toggled,
        // and Poison at -50 may not be slotted.
        send(RequestSubordinateAbilityModeChangePacket.toggleAbilityPacket(subordinate.method_5667(), regeneration.getSkillId()));
        send(RequestSubordinateAbilityModeChangePacket.changeAbilityPacket(subordinate.method_5667(), 0, 0, CommonSkills.POISON.get().getRegistryName()));
        // A slot request for Strength, although it is at mastery 0, also leaves slot 1 of preset 0
        // empty.
        send(RequestSubordinateAbilityModeChangePacket.changeAbilityPacket(subordinate.method_5667(), 1, 0, CommonSkills.STRENGTH.get().getRegistryName()));
        assertFalse(strangerJamming.isToggled() || regeneration.isToggled());
        assertNull(TensuraStorages.getAbilityFrom(stranger).getAbilitySlot(0, 0).getSkill());
        assertNull(ability.getAbilitySlot(0, 0).getSkill());
        assertNull(ability.getAbilitySlot(0, 1).getSkill());

        // A preset request of -1 with the flag true makes preset 8 active, while 3 with the flag
        // false leaves it unchanged.
        send(RequestSubordinateAbilityModeChangePacket.changePresetPacket(subordinate.method_5667(), -1, true));
        assertEquals(8, ability.getActivePreset());
        send(RequestSubordinateAbilityModeChangePacket.changePresetPacket(subordinate.method_5667(), 3, false));
        assertEquals(8, ability.getActivePreset());
    }

    @Test
    void provideSkillGrantsTheChosenSkill() {
        learn(SkillAPI.getSkillsFrom(host.player), Example.GREAT_SAGE, 0);
        learn(SkillAPI.getSkillsFrom(host.player), ExtraSkills.HAKI, 0);
        host.client.method_1507(new SkillGrantScreen(subordinate, Example.GREAT_SAGE.get().getRegistryName()));
        // The first click picks the Haki row, and the second click presses the button that grants
        // it. The screen then closes.
        host.click(107, 78, 0);
        host.click(110, 178, 0);
        assertTrue(skills.getSkill(ExtraSkills.HAKI.get()).isPresent());
        assertNull(host.screen());
    }

    @Test
    void grantingListsAndGrantsOnlyValidSkillsThatTheSubordinateLacks() {
        Skills playerSkills = SkillAPI.getSkillsFrom(host.player);
        class_2960 greatSage = learn(playerSkills, Example.GREAT_SAGE, 0).getSkillId();
        learn(playerSkills, ExtraSkills.HAKI, 0);
        learn(playerSkills, CommonSkills.POISON, -50);
        learn(playerSkills, CommonSkills.STRENGTH, 0).setRemoveTime(200);
        learn(playerSkills, CommonSkills.PARALYSIS, 0);
        learn(skills, CommonSkills.PARALYSIS, -50);
        host.client.method_1507(new SkillGrantScreen(subordinate, greatSage));
        // Only Haki is offered. Poison is still being learned, Strength is temporary, the
        // subordinate already has Paralysis, and Great Sage itself is not listed.
        assertEquals(java.util.List.of("tensura_better_subs.skill_grant_menu", "Haki"), host.frame(0, 0));

        class_1321 stranger = host.spawnSubordinate();
        stranger.method_6174(UUID.randomUUID());
        UUID id = subordinate.method_5667();
        // Each of these requests must be refused: the subordinate has another owner, Paralysis is
        // not a granting skill, Poison is still being learned, Strength is temporary, Great Sage
        // is the granting skill itself, and Paralysis is already learned.
        send(new SubordinateSkillGrantingPacket(stranger.method_5667(), ExtraSkills.HAKI.get().getRegistryName(), greatSage));
        send(new SubordinateSkillGrantingPacket(id, ExtraSkills.HAKI.get().getRegistryName(), CommonSkills.PARALYSIS.get().getRegistryName()));
        send(new SubordinateSkillGrantingPacket(id, CommonSkills.POISON.get().getRegistryName(), greatSage));
        send(new SubordinateSkillGrantingPacket(id, CommonSkills.STRENGTH.get().getRegistryName(), greatSage));
        send(new SubordinateSkillGrantingPacket(id, greatSage, greatSage));
        send(new SubordinateSkillGrantingPacket(id, CommonSkills.PARALYSIS.get().getRegistryName(), greatSage));
        assertTrue(SkillAPI.getSkillsFrom(stranger).getLearnedSkills().isEmpty());
        assertEquals(java.util.List.of(CommonSkills.PARALYSIS.get().getRegistryName()), skills.getLearnedSkills().stream().map(ManasSkillInstance::getSkillId).toList());
        // The Paralysis already learned keeps its mastery of -50, so a repeated grant does not
        // replace it.
        assertEquals(-50, skills.getSkill(CommonSkills.PARALYSIS.get()).orElseThrow().getMastery());
    }
}
