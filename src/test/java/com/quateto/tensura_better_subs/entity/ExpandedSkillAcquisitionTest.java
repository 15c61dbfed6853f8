/*
 * Checks how subordinates gain skills from feeding, kills, fights, damage and energy changes, by
 * counting items left in the player's hand and by looking up skill instances afterwards. A missing
 * instance means the skill was not learned. Negative mastery marks a skill that is still being
 * learned, and 0 marks a fully learned one. Kill and damage counters live in the storage that is
 * attached to subordinates, which is why they survive a save and reload. EP-based checks wait for
 * the level tick that follows an energy change.
 */
package com.quateto.tensura_better_subs.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quateto.tensura_better_subs.BetterSubs;
import com.quateto.tensura_better_subs.example.Example;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.data.TensuraEntityTags;
import io.github.manasmods.tensura.registry.block.TensuraBlocks;
import io.github.manasmods.tensura.registry.entity.MonsterEntityTypes;
import io.github.manasmods.tensura.registry.skill.CommonSkills;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import org.junit.jupiter.api.Test;

class ExpandedSkillAcquisitionTest {
    private final Example host = new Example();
    private final class_1321 subordinate = host.subordinate;

    /**
     * Returns null instead of throwing when the skill is not learned, so assertNull reads as "not
     * learned".
     */
    private static ManasSkillInstance skill(class_1309 entity, RegistrySupplier<Skill> skill) {
        return SkillAPI.getSkillsFrom(entity).getSkill(skill.get()).orElse(null);
    }

    /**
     * Counts what is left in the main hand. Feeding consumes one item only when something is
     * granted, so 0 after feeding one item means it was eaten.
     */
    private int held() {
        return host.player.method_5998(class_1268.field_5808).method_7947();
    }

    @Test
    void startAttachesTheStorageToSubordinatesOnly() {
        assertNotNull(BetterSubs.getSkillExpansionFrom(subordinate));
        // A tamable entity tagged as a clone, and a plain living slime, both get no storage; only
        // the subordinate does.
        assertNull(BetterSubs.getSkillExpansionFrom(new class_1321(new class_1299<>("Clone", TensuraEntityTags.CLONES), host.level)));
        assertNull(BetterSubs.getSkillExpansionFrom(new class_1309(MonsterEntityTypes.SLIME.get(), host.level)));
    }

    @Test
    void charybdisCoreGrantsItsThreeSkillsAndIsKeptWhenItGrantsNothing() {
        host.feed(TensuraBlocks.CHARYBDIS_CORE.get().method_8389(), 1);
        assertEquals(0, held());
        // A mastery of 0 shows the core grants Magic Jamming as fully learned, not as still
        // learning.
        assertEquals(0, skill(subordinate, ExtraSkills.MAGIC_JAMMING).getMastery());
        assertNotNull(skill(subordinate, ExtraSkills.ULTRASPEED_REGENERATION));
        assertNotNull(skill(subordinate, ExtraSkills.GRAVITY_MANIPULATION));
        // All three skills are now known, so a second core grants nothing and stays in the hand.
        host.feed(TensuraBlocks.CHARYBDIS_CORE.get().method_8389(), 1);
        assertEquals(1, held());
    }

    @Test
    void spiderEyesAreEatenUpToTheThresholdAndNotOnceWithPoisonLearned() {
        // Five eyes are all eaten, and they leave Poison at negative mastery.
        for (int i = 0; i < 5; i++) host.feed(class_1802.field_8680, 1);
        assertEquals(0, held());
        assertTrue(skill(subordinate, CommonSkills.POISON).getMastery() < 0);
        // The sixth eye is refused once Poison is known.
        host.feed(class_1802.field_8680, 1);
        assertEquals(1, held());

        Example other = new Example();
        SkillAPI.getSkillsFrom(other.subordinate).learnSkill(CommonSkills.POISON.get());
        // A subordinate that already knows Poison refuses even the first eye.
        other.feed(class_1802.field_8680, 1);
        assertEquals(1, other.player.method_5998(class_1268.field_5808).method_7947());
    }

    @Test
    void killsGrantAtTheirThresholdsWithTheSlimeVariantsSharingOneCounter() {
        // Nine kills are one short of the threshold of ten, and the tenth grants Poison as still
        // learning.
        host.kill(subordinate, MonsterEntityTypes.BLACK_SPIDER.get(), 9);
        assertNull(skill(subordinate, CommonSkills.POISON));
        host.kill(subordinate, MonsterEntityTypes.BLACK_SPIDER.get(), 1);
        assertTrue(skill(subordinate, CommonSkills.POISON).getMastery() < 0);

        // Slime, metal slime and supermassive slime share one counter: 10 + 9 = 19 does not grant
        // Self Regeneration, and one more makes 20, which does.
        host.kill(subordinate, MonsterEntityTypes.SLIME.get(), 10);
        host.kill(subordinate, MonsterEntityTypes.METAL_SLIME.get(), 9);
        assertNull(skill(subordinate, CommonSkills.SELF_REGENERATION));
        host.kill(subordinate, MonsterEntityTypes.SUPERMASSIVE_SLIME.get(), 1);
        assertEquals(0, skill(subordinate, CommonSkills.SELF_REGENERATION).getMastery());

        host.kill(subordinate, MonsterEntityTypes.EVIL_CENTIPEDE.get(), 10);
        assertTrue(skill(subordinate, CommonSkills.PARALYSIS).getMastery() < 0);
        assertNull(skill(subordinate, CommonSkills.STRENGTH));
        // Strength was not granted by the earlier kills. It appears only after base max EP is
        // raised to 5000 and ten more slime kills follow.
        EnergyHelper.setBaseMaxEP(subordinate, 5000);
        host.kill(subordinate, MonsterEntityTypes.SLIME.get(), 10);
        assertNotNull(skill(subordinate, CommonSkills.STRENGTH));
    }

    @Test
    void orcDisasterSharesCorrosionWithTheOwnersSubordinatesThatFoughtIt() {
        class_1309 orc = new class_1309(MonsterEntityTypes.ORC_DISASTER.get(), host.level);
        host.level.method_8649(orc);
        class_1321 fighter = host.spawnSubordinate();
        class_1321 idle = host.spawnSubordinate();
        class_1321 stranger = host.spawnSubordinate();
        stranger.method_6174(UUID.randomUUID());
        // The fighter and the stranger each deal 1 damage before the subordinate deals the killing
        // 100.
        orc.method_5643(new class_1282(fighter), 1);
        orc.method_5643(new class_1282(stranger), 1);
        orc.method_5643(new class_1282(subordinate), 100);

        assertNotNull(skill(subordinate, CommonSkills.CORROSION));
        assertNotNull(skill(fighter, CommonSkills.CORROSION));
        // The idle subordinate never hit the orc, and the stranger has a different owner, so
        // neither gets Corrosion.
        assertNull(skill(idle, CommonSkills.CORROSION));
        assertNull(skill(stranger, CommonSkills.CORROSION));
    }

    @Test
    void damageGrantsStrengthenBodyAtOnceOrOnTheTickAfterEpRises() {
        EnergyHelper.setBaseMaxEP(subordinate, 10000);
        // With base max EP at 10000, a total of 990 damage is not enough, but another 10 (a total
        // of 1000) grants Strengthen Body at once.
        host.hurt(subordinate, 990);
        assertNull(skill(subordinate, ExtraSkills.STRENGTHEN_BODY));
        host.hurt(subordinate, 10);
        assertNotNull(skill(subordinate, ExtraSkills.STRENGTHEN_BODY));

        class_1321 weak = host.spawnSubordinate();
        // This subordinate takes its 1000 damage while at zero EP. Raising EP afterwards grants
        // nothing until the level ticks once.
        host.hurt(weak, 1000);
        EnergyHelper.setBaseMaxEP(weak, 10000);
        assertNull(skill(weak, ExtraSkills.STRENGTHEN_BODY));
        host.level.method_18765(() -> true);
        assertNotNull(skill(weak, ExtraSkills.STRENGTHEN_BODY));
    }

    @Test
    void epChecksRunOnTheTickAfterAnEnergyChangeOnly() {
        EnergyHelper.setBaseMaxEP(subordinate, 400000);
        host.level.method_18765(() -> true);
        // At 400000 EP the next tick grants Water Current Control and Haki, but not Infinite
        // Regeneration.
        assertNotNull(skill(subordinate, CommonSkills.WATER_CURRENT_CONTROL));
        assertNotNull(skill(subordinate, ExtraSkills.HAKI));
        assertNull(skill(subordinate, ExtraSkills.INFINITE_REGENERATION));

        SkillAPI.getSkillsFrom(subordinate).learnSkill(ExtraSkills.ULTRASPEED_REGENERATION.get());
        skill(subordinate, ExtraSkills.ULTRASPEED_REGENERATION).setMastery(100);
        // Mastering Ultraspeed Regeneration does not change energy, so this tick skips the EP
        // checks and Infinite Regeneration stays missing.
        host.level.method_18765(() -> true);
        assertNull(skill(subordinate, ExtraSkills.INFINITE_REGENERATION));
        // Raising EP by 1 counts as an energy change, so the following tick checks again and
        // grants it.
        EnergyHelper.setBaseMaxEP(subordinate, 400001);
        host.level.method_18765(() -> true);
        assertNotNull(skill(subordinate, ExtraSkills.INFINITE_REGENERATION));
    }

    @Test
    void countersSurviveSaveAndLoad() {
        host.kill(subordinate, MonsterEntityTypes.SLIME.get(), 19);
        class_1321 loaded = host.spawnSubordinate();
        // The loaded entity gets the saved kill count of 19, so a single further kill reaches 20.
        loaded.method_5651(host.save(subordinate));
        host.kill(loaded, MonsterEntityTypes.SLIME.get(), 1);
        assertNotNull(skill(loaded, CommonSkills.SELF_REGENERATION));
    }

    @Test
    void hooksIgnoreTheClientSide() {
        // The level is built with a true flag that marks it as client-side. Even at an EP that
        // grants Haki on the server, a tick there grants nothing.
        class_1321 client = new class_1321(Example.GOBLIN, new class_1937(true) {
        });
        EnergyHelper.setBaseMaxEP(client, 400000);
        client.method_5773();
        assertNull(skill(client, ExtraSkills.HAKI));
    }
}
