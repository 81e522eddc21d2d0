// Stand-in for Minecraft's ClickableWidget (intermediary class_339): a placed widget with a message.
package net.minecraft;

public abstract class class_339 {
    /**
     * Here only stored; Minecraft's widget ignores mouse input while this is false.
     */
    public boolean field_22763 = true;
    protected final int x, y, width, height;
    private final class_2561 message;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public boolean method_25370() {
        return focused;
    }

    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
