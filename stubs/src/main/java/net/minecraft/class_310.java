// Stand-in for Minecraft's client (intermediary class_310): one instance, the open screen, tasks run
// on the host's thread, and the loop-back connection to the server player it plays as.
package net.minecraft;

public final class class_310 extends class_1255 {
    private static final class_310 INSTANCE = new class_310();
    /** The window, in scaled pixels. */
    public static final int WIDTH = 427, HEIGHT = 240;

    public class_437 field_1755;
    public final class_327 textRenderer = new class_327();
    private final class_1071 skinProvider = new class_1071();
    private class_634 networkHandler;

    private class_310() {}

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** setScreen: the screen becomes current and is initialised at the window's size. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
        }
    }

    /** Joins the server as that player; null disconnects and closes the screen. */
    public void connect(class_3222 player) {
        networkHandler = player == null ? null : new class_634(player);
        if (player == null) method_1507(null);
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_1071 method_1582() {
        return skinProvider;
    }
}
