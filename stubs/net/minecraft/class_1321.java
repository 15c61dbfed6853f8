// Plain stand-in for Minecraft's TameableEntity (intermediary name): a living entity with an owner.
package net.minecraft;

import java.util.UUID;

public class class_1321 extends class_1309 implements class_6025 {
    private UUID owner;

    public class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    public void method_6174(UUID owner) {
        this.owner = owner;
    }

    @Override
    public UUID method_6139() {
        return owner;
    }

    @Override
    public class_1309 method_35057() {
        return owner != null && method_37908() instanceof class_3218 world && world.method_14190(owner) instanceof class_1309 living ? living : null;
    }
}
