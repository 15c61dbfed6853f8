// Plain stand-in for Tensura's SubordinateHelper: a subordinate is a tamed entity, owned by its owner.
package io.github.manasmods.tensura.util;

import net.minecraft.class_1309;
import net.minecraft.class_6025;

import java.util.UUID;

public final class SubordinateHelper {
    public static class_1309 getSubordinateOwner(class_1309 subordinate) {
        return subordinate instanceof class_6025 tamed ? tamed.method_35057() : null;
    }

    public static UUID getSubordinateOwnerUUID(class_1309 subordinate) {
        return subordinate instanceof class_6025 tamed ? tamed.method_6139() : null;
    }
}
