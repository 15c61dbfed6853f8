// Plain stand-in for Architectury's EntityEvent: the death event the mod listens to.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public interface EntityEvent {
    Event<LivingDeath> LIVING_DEATH = EventFactory.createEventResult();

    interface LivingDeath {
        EventResult die(class_1309 entity, class_1282 source);
    }
}
