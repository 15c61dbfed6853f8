// Plain stand-in for Tensura's TensuraEntityEvents: the damage and energy events the mod listens to.
package io.github.manasmods.tensura.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.tensura.util.EnergyHelper;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

public class TensuraEntityEvents {
    public static final Event<LivingPostDamageEvent> LIVING_POST_DAMAGE = EventFactory.createLoop();
    public static final Event<EnergyDrainEvent> ENERGY_DRAIN_EVENT = EventFactory.createEventResult();

    @FunctionalInterface
    public interface LivingPostDamageEvent {
        void damage(class_1309 entity, class_1282 source, float amount);
    }

    @FunctionalInterface
    public interface EnergyDrainEvent {
        EventResult drain(class_1309 target, class_1297 source, Changeable<EnergyHelper.DrainType> drainType, Changeable<EnergyHelper.GainType> gainType,
                Changeable<Double> amount, Changeable<Boolean> notify);
    }
}
