package com.quateto.tensura_better_subs.config;

import io.github.manasmods.manascore.config.api.ManasConfig;

/**
 * Thresholds at which subordinates acquire skills by themselves: counts of kills and items, EP,
 * and the sum of damage taken.
 */
public class ExpandedSkillConfig extends ManasConfig {
    public int spiderEyesEatenForPoison = 5;
    public int spiderKillsForPoison = 10;
    public int slimeKillsForRegen = 20;
    public int centipedeKillsForParalysis = 10;
    /**
     * The defaults step up from Strength (50 kills, 5000 EP) to Steel Strength (200 kills, 20000
     * EP).
     */
    public int killsForStrength = 50;
    public double epForStrength = 5000;
    public int killsForSteelStrength = 200;
    public double epForSteelStrength = 20000;
    /**
     * This is a float total summed over every hit, not a single hit's size.
     */
    public float damageTakenForStrengthenBody = 1000f;
    public double epForStrengthenBody = 10000;
    public double epForWaterCurrentControl = 15000;
    public double epForHaki = 100000;
    public double epForInfiniteRegeneration = 400000;

    @Override
    public String getFileName() {
        return "tensura_better_subs/expanded_skill_acquisition";
    }
}
