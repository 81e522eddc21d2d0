// Stand-in for Minecraft's Entity (intermediary class_1297): stores what its setters are given.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class class_1297 {
    private final Set<String> commandTags = new HashSet<>();
    private UUID uuid = UUID.randomUUID();
    private class_1937 world;
    private class_243 pos = new class_243(0, 0, 0);
    private class_2561 customName;
    private boolean customNameVisible, noGravity, invisible, silent, invulnerable;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public boolean method_5780(String tag) {
        // No limit here, while Minecraft's Entity refuses a new tag, returning false, once it
        // holds 1024.
        return commandTags.add(tag);
    }

    public void method_5814(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public class_243 method_19538() {
        return pos;
    }

    public UUID method_5667() {
        return uuid;
    }

    protected void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    void setWorld(class_1937 world) {
        this.world = world;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    /** What a player sees above the entity; null when it has no name. */
    public class_2561 getCustomName() {
        return customName;
    }

    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public void method_5803(boolean silent) {
        this.silent = silent;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** discard(): the entity leaves its world. */
    public void method_31472() {
        // Only drops it from the server world's list; Minecraft's discard also marks the entity as
        // removed.
        if (world instanceof class_3218 serverWorld) {
            serverWorld.remove(this);
        }
    }
}
