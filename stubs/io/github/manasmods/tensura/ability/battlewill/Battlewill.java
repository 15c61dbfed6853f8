// Plain stand-in for Tensura's Battlewill.
package io.github.manasmods.tensura.ability.battlewill;

import io.github.manasmods.tensura.ability.TensuraSkill;

public class Battlewill extends TensuraSkill {
    public Battlewill() {
        super(1, false);
    }
}
