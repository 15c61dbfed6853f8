// Plain stand-in for ManasCore's EntityEvents: the tick event the mod listens to.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.class_1309;

public class EntityEvents {
    public static final Event<LivingTickEvent> LIVING_POST_TICK = EventFactory.createLoop();

    @FunctionalInterface
    public interface LivingTickEvent {
        void tick(class_1309 entity);
    }
}
