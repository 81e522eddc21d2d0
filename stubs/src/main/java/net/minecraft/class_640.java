// Stand-in for Minecraft's PlayerListEntry (intermediary class_640): an online player's profile and skin.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;

    class_640(GameProfile profile) {
        this.profile = profile;
    }

    public class_8685 method_52810() {
        return class_310.method_1551().method_1582().method_52862(profile);
    }
}
