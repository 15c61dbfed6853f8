// Plain stand-in for Tensura's EnergyHelper: each entity's maximum EP. A change fires the energy
// event first; a listener that interrupts with false cancels it.
package io.github.manasmods.tensura.util;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.tensura.event.TensuraEntityEvents;
import net.minecraft.class_1309;

import java.util.Map;
import java.util.WeakHashMap;

public final class EnergyHelper {
    private static final Map<class_1309, Double> MAX_EP = new WeakHashMap<>();

    public enum DrainType { MAX_EP }

    public enum GainType { MAX }

    public static double getMaxEP(class_1309 entity) {
        return MAX_EP.getOrDefault(entity, 0d);
    }

    public static void setBaseMaxEP(class_1309 entity, double ep) {
        if (!TensuraEntityEvents.ENERGY_DRAIN_EVENT.invoker().drain(entity, null, Changeable.of(DrainType.MAX_EP), Changeable.of(GainType.MAX),
                Changeable.of(ep - getMaxEP(entity)), Changeable.of(false)).isFalse()) MAX_EP.put(entity, ep);
    }
}
