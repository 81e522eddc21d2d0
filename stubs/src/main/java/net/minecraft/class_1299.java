// Stand-in for Minecraft's EntityType (intermediary class_1299): makes entities of one kind.
package net.minecraft;

import java.util.function.Function;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1531> field_6131 = new class_1299<>(class_1531::new);

    private final Function<class_1937, T> factory;

    private class_1299(Function<class_1937, T> factory) {
        this.factory = factory;
    }

    /** create(world): a new entity, not yet spawned. */
    public T method_5883(class_1937 world) {
        return factory.apply(world);
    }
}
