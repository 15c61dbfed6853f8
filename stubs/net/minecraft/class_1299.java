// Plain stand-in for Minecraft's EntityType (intermediary name): a name and the tags the type is in.
package net.minecraft;

import java.util.Set;

public class class_1299<T extends class_1297> {
    private final String name;
    private final Set<class_6862<?>> tags;

    public class_1299(String name, class_6862<?>... tags) {
        this.name = name;
        this.tags = Set.of(tags);
    }

    public boolean method_20210(class_6862<class_1299<?>> tag) {
        return tags.contains(tag);
    }

    public class_2561 method_5897() {
        return class_2561.method_43470(name);
    }
}
