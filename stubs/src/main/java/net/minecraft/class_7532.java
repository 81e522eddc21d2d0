// Stand-in for Minecraft's PlayerSkinDrawer (intermediary class_7532): draws a face as its texture id.
package net.minecraft;

public final class class_7532 {
    private class_7532() {}

    public static void method_44443(class_332 context, class_2960 texture, int x, int y, int size) {
        context.write(x, y, "[face " + texture + "]");
    }
}
