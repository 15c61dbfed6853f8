// Plain stand-in for Tensura's Magic: a spell of one type.
package io.github.manasmods.tensura.ability.magic;

import io.github.manasmods.tensura.ability.TensuraSkill;

public class Magic extends TensuraSkill {
    private final MagicType type;

    public Magic(MagicType type) {
        super(1, false);
        this.type = type;
    }

    public MagicType getType() {
        return type;
    }

    public enum MagicType { ASPECTUAL, SPIRITUAL, SUMMONING, MISC }
}
