// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): an entity with a game profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1297 {
    private final GameProfile profile;

    public class_1657(class_1937 world, GameProfile profile) {
        super(world);
        this.profile = profile;
        setUuid(profile.getId());
    }

    public GameProfile method_7334() {
        return profile;
    }
}
