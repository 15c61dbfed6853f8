// Plain stand-in for Minecraft's ServerWorld (intermediary name): the one server level of a run.
package net.minecraft;

import java.util.ArrayList;
import java.util.UUID;
import java.util.function.BooleanSupplier;

public class class_3218 extends class_1937 {
    public class_3218() {
        super(false);
    }

    public class_1297 method_14190(UUID uuid) {
        return entities.stream().filter(entity -> entity.method_5667().equals(uuid) && !entity.method_31481()).findFirst().orElse(null);
    }

    public void method_18765(BooleanSupplier shouldKeepTicking) {
        for (class_1297 entity : new ArrayList<>(entities))
            if (!entity.method_31481() && entity instanceof class_1309 living) living.method_5773();
    }
}
