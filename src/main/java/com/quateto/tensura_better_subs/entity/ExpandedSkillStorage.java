/*
 * Tracks per-entity progress counters and grants skills once configured thresholds are reached,
 * for living entities that pass the registration filter and are not tagged as clones. Item use,
 * kills and damage each update counters and test thresholds right away, with EP-gated skills also
 * checking the entity's max EP. Existence changes only set a flag; the next tickStorage call then
 * re-runs the EP checks through entityEPUpdate. The six counters persist through save and load,
 * and all thresholds come from the shared config.
 */
package com.quateto.tensura_better_subs.entity;

import com.quateto.tensura_better_subs.BetterSubs;
import com.quateto.tensura_better_subs.config.ExpandedSkillConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;
import io.github.manasmods.manascore.storage.api.Storage;
import io.github.manasmods.manascore.storage.api.StorageEvents;
import io.github.manasmods.manascore.storage.api.StorageHolder;
import io.github.manasmods.manascore.storage.api.StorageKey;
import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.data.TensuraEntityTags;
import io.github.manasmods.tensura.registry.block.TensuraBlocks;
import io.github.manasmods.tensura.registry.entity.MonsterEntityTypes;
import io.github.manasmods.tensura.registry.skill.CommonSkills;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.util.EnergyHelper;
import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_6025;

public class ExpandedSkillStorage extends Storage implements IExpandedSkillAcquisition{
    public static final ExpandedSkillConfig config = ConfigRegistry.getConfig(ExpandedSkillConfig.class);

    /**
     * Stays null until the REGISTER_ENTITY_STORAGE event runs the callback in init, so getKey
     * returns null before that.
     */
    private static StorageKey<ExpandedSkillStorage> key = null;

    public static void init(){
        StorageEvents.REGISTER_ENTITY_STORAGE.register(registry -> {
            key = registry.register(BetterSubs.rl("expanded_skill_storage"),
                    ExpandedSkillStorage.class,
                    (entity -> entity instanceof class_6025 && entity instanceof class_1309 livingEntity && !livingEntity.method_5864().method_20210(TensuraEntityTags.CLONES)),
                    target -> new ExpandedSkillStorage(target));
        });
    }

    public static StorageKey<ExpandedSkillStorage> getKey() {
        return key;
    }

    /**
     * Counts up only while below config.spiderEyesEatenForPoison, so it never passes that value
     * through item use.
     */
    private int spiderEyesEaten = 0;
    private int spiderKills = 0;
    private int slimeKills = 0;
    private int centipedeKills = 0;
    private int totalKills = 0;
    private float damageTaken = 0f;

    // Set when the entity's existence changes; the EP-based checks then run on the next tick
    private boolean existenceUpdated;

    protected ExpandedSkillStorage(StorageHolder holder) {
        super(holder);
    }

    /**
     * Writes the six counters under fixed names that load reads back; existenceUpdated is not
     * among the saved values.
     */
    @Override
    public void save(class_2487 compoundTag) {
        compoundTag.method_10569("spiderEyesEaten", spiderEyesEaten);
        compoundTag.method_10569("spiderKills", spiderKills);
        compoundTag.method_10569("slimeKills", slimeKills);
        compoundTag.method_10569("centipedeKills", centipedeKills);
        compoundTag.method_10569("totalKills", totalKills);
        compoundTag.method_10548("damageTaken", damageTaken);
    }

    @Override
    public void load(class_2487 compoundTag) {
        spiderEyesEaten = compoundTag.method_10550("spiderEyesEaten");
        spiderKills = compoundTag.method_10550("spiderKills");
        slimeKills = compoundTag.method_10550("slimeKills");
        centipedeKills = compoundTag.method_10550("centipedeKills");
        totalKills = compoundTag.method_10550("totalKills");
        damageTaken = compoundTag.method_10583("damageTaken");
    }

    /**
     * Returns true when the item was consumed for progress: any Charybdis core grant succeeded, or
     * a spider eye was counted.
     */
    @Override
    public boolean usedSkillItem(class_1792 item, class_1309 entity) {
        Skills storage = SkillAPI.getSkillsFrom(entity);
        if(item == TensuraBlocks.CHARYBDIS_CORE.get().method_8389()){
            boolean acquiredSkill = false;
            // Each grant is tried separately instead of stopping at the first success, so all
            // three skills are attempted on every core.
            if(IExpandedSkillAcquisition.grantSkill(entity, ExtraSkills.MAGIC_JAMMING.get()))
                acquiredSkill = true;
            if(IExpandedSkillAcquisition.grantSkill(entity, ExtraSkills.ULTRASPEED_REGENERATION.get()))
                acquiredSkill = true;
            if(IExpandedSkillAcquisition.grantSkill(entity, ExtraSkills.GRAVITY_MANIPULATION.get()))
                acquiredSkill = true;
            return acquiredSkill;
        }
        else if(item == class_1802.field_8680 && spiderEyesEaten < config.spiderEyesEatenForPoison){
            Optional<ManasSkillInstance> poison = storage.getSkill(CommonSkills.POISON.get());
            // An eye only counts while Poison is absent or its mastery is below zero.
            if(poison.isEmpty() || poison.get().getMastery() < 0) {
                spiderEyesEaten++;
                // The kill path grants Poison on kills alone, so eyes add a second route rather
                // than a requirement.
                if(spiderEyesEaten >= config.spiderEyesEatenForPoison)
                    IExpandedSkillAcquisition.grantSkill(entity, CommonSkills.POISON.get(), true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void attemptTallyKill(class_1297 killedEntity, class_1309 entity) {
        SubordinateHelper.getSubordinateOwner(entity);

        // Incremented before the checks, so the kill that reaches the threshold can grant Strength
        // or Steel Strength at once; an entity whose EP is still too low gets them later from
        // entityEPUpdate.
        totalKills ++;

        final double currentEP = EnergyHelper.getMaxEP(entity);

        if(totalKills >= config.killsForStrength && currentEP >= config.epForStrength)
            IExpandedSkillAcquisition.grantSkill(entity, CommonSkills.STRENGTH.get(), true);
        if(totalKills >= config.killsForSteelStrength && currentEP >= config.epForSteelStrength)
            IExpandedSkillAcquisition.grantSkill(entity, ExtraSkills.STEEL_STRENGTH.get(), true);

        // The type checks are independent ifs, but each compares to a different type, so at most
        // one species counter rises per kill.
        class_1299<?> killedType = killedEntity.method_5864();
        if(killedType == MonsterEntityTypes.SLIME.get() ||
                killedType == MonsterEntityTypes.METAL_SLIME.get() ||
                killedType == MonsterEntityTypes.SUPERMASSIVE_SLIME.get()){
            slimeKills++;
            if(slimeKills >= config.slimeKillsForRegen)
                IExpandedSkillAcquisition.grantSkill(entity, CommonSkills.SELF_REGENERATION.get());
        }
        if(killedType == MonsterEntityTypes.EVIL_CENTIPEDE.get()){
            centipedeKills ++;
            if(centipedeKills >= config.centipedeKillsForParalysis)
                IExpandedSkillAcquisition.grantSkill(entity, CommonSkills.PARALYSIS.get(), true);
        }
        if(killedType == MonsterEntityTypes.BLACK_SPIDER.get()){
            spiderKills ++;
            if(spiderKills >= config.spiderKillsForPoison)
                IExpandedSkillAcquisition.grantSkill(entity, CommonSkills.POISON.get(), true);
        }
        if(killedType == MonsterEntityTypes.ORC_DISASTER.get()){
            // Selects class_1309 entities in the killed entity's box grown by 30 that share the
            // killer's owner UUID, have a skill expansion, and whose method_6052 returns the
            // killed entity; Objects.equals treats two null owner UUIDs as equal.
            List<class_1309> nearbySubordinates = killedEntity.method_37908().method_8390(class_1309.class, killedEntity.method_5829().method_1014(30), selectedEntity ->
                Objects.equals(SubordinateHelper.getSubordinateOwnerUUID(selectedEntity), SubordinateHelper.getSubordinateOwnerUUID(entity)) &&
                        BetterSubs.getSkillExpansionFrom(selectedEntity) != null && selectedEntity.method_6052() == killedEntity);

            for(class_1309 subordinate : nearbySubordinates)
                IExpandedSkillAcquisition.grantSkill(subordinate, CommonSkills.CORROSION.get(), true);
            // The killer receives Corrosion even when no helpers matched.
            IExpandedSkillAcquisition.grantSkill(entity, CommonSkills.CORROSION.get(), true);
        }
    }

    @Override
    public void attemptTallyDamage(class_1309 entity, float amount) {
        // Damage accumulates as a float across hits; with a threshold of 100, hits of 40 and 60
        // reach it on the second hit, provided max EP also meets epForStrengthenBody.
        damageTaken += amount;
        if(damageTaken >= config.damageTakenForStrengthenBody && EnergyHelper.getMaxEP(entity) >= config.epForStrengthenBody)
            IExpandedSkillAcquisition.grantSkill(entity, ExtraSkills.STRENGTHEN_BODY.get());
    }

    /**
     * Re-checks every EP-gated skill against current max EP, so thresholds met by counters earlier
     * are still honored once EP rises later. Water Current Control and Haki depend on EP alone.
     */
    @Override
    public void entityEPUpdate(class_1309 entity) {
        final double currentEP = EnergyHelper.getMaxEP(entity);

        if(currentEP >= config.epForStrengthenBody && damageTaken >= config.damageTakenForStrengthenBody)
            IExpandedSkillAcquisition.grantSkill(entity, ExtraSkills.STRENGTHEN_BODY.get());
        if(currentEP >= config.epForSteelStrength && totalKills >= config.killsForSteelStrength)
            IExpandedSkillAcquisition.grantSkill(entity, ExtraSkills.STEEL_STRENGTH.get(), true);
        if(currentEP >= config.epForStrength && totalKills >= config.killsForStrength)
            IExpandedSkillAcquisition.grantSkill(entity, CommonSkills.STRENGTH.get(), true);
        if(currentEP >= config.epForWaterCurrentControl)
            IExpandedSkillAcquisition.grantSkill(entity, CommonSkills.WATER_CURRENT_CONTROL.get());
        if(currentEP >= config.epForHaki)
            IExpandedSkillAcquisition.grantSkill(entity, ExtraSkills.HAKI.get());

        // Infinite Regeneration additionally needs Ultraspeed Regeneration mastered, which the
        // Charybdis core path can grant first.
        if(currentEP >= config.epForInfiniteRegeneration && SkillUtils.isSkillMastered(entity, ExtraSkills.ULTRASPEED_REGENERATION.get()))
            IExpandedSkillAcquisition.grantSkill(entity, ExtraSkills.INFINITE_REGENERATION.get());
    }

    @Override
    public void markUpdateExistence() {
        existenceUpdated = true;
    }

    @Override
    public void tickStorage(class_1309 entity) {
        // Clearing the flag after one run means several marks between ticks produce a single EP
        // check.
        if(existenceUpdated) {
            entityEPUpdate(entity);
            existenceUpdated = false;
        }
    }
}
