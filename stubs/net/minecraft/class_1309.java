// Plain stand-in for Minecraft's LivingEntity (intermediary name): health, the mob it last hurt, damage and
// death, firing the events that Tensura's, Architectury's and ManasCore's mixins fire there.
package net.minecraft;

import dev.architectury.event.events.common.EntityEvent;
import io.github.manasmods.manascore.skill.api.EntityEvents;
import io.github.manasmods.tensura.event.TensuraEntityEvents;

public class class_1309 extends class_1297 {
    private float health = 20f;
    private class_1309 attacking;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    public float method_6032() {
        return health;
    }

    /**
     * No lower bound here, unlike Minecraft, which also clamps health at zero.
     */
    public void method_6033(float health) {
        this.health = Math.min(health, method_6063());
    }

    // No attributes here: every living entity has 20 health at most.
    public float method_6063() {
        return 20f;
    }

    public boolean method_29504() {
        return health <= 0f;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && !method_29504();
    }

    public class_1309 method_6052() {
        return attacking;
    }

    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236 || !method_5805()) return false;
        health = Math.max(0f, health - amount);
        if (source.method_5529() instanceof class_1309 living) living.attacking = this;
        TensuraEntityEvents.LIVING_POST_DAMAGE.invoker().damage(this, source, amount);
        if (method_29504() && !EntityEvent.LIVING_DEATH.invoker().die(this, source).isFalse()) method_31472();
        return true;
    }

    public void method_5773() {
        EntityEvents.LIVING_POST_TICK.invoker().tick(this);
    }
}
