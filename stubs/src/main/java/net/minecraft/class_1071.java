// Stand-in for Minecraft's PlayerSkinProvider (intermediary class_1071): no skin server here, so each
// profile gets a texture id of its own name.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Locale;

public class class_1071 {
    public class_8685 method_52862(GameProfile profile) {
        return new class_8685(class_2960.method_60655("minecraft", "skins/" + profile.getName().toLowerCase(Locale.ROOT)));
    }
}
