// Stand-in for Minecraft's ServerWorld (intermediary class_3218): keeps its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_3218 extends class_1937 {
    private final List<class_1297> entities = new ArrayList<>();

    public class_3218(class_5321<class_1937> key) {
        super(key);
    }

    /** spawnEntity: the entity joins this world. */
    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        return entities.add(entity);
    }

    void remove(class_1297 entity) {
        entities.remove(entity);
    }

    /** getEntitiesByClass: the entities of that class inside the box that pass the predicate. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && box.contains(entity.method_19538()) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<class_1297> iterateEntities() {
        return List.copyOf(entities);
    }
}
