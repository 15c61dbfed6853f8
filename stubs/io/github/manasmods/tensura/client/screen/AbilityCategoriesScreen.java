// Plain stand-in for Tensura's AbilityCategoriesScreen: only its ability kinds are used here.
package io.github.manasmods.tensura.client.screen;

public class AbilityCategoriesScreen {
    public enum AbilityType { SKILL, MAGIC, BATTLEWILL }
}
