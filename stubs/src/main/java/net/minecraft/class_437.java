// Stand-in for Minecraft's Screen (intermediary class_437): a title, a size, and widgets drawn after
// the screen's own drawing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sizes the screen and builds its widgets anew. */
    public void init(class_310 client, int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.textRenderer;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public List<class_339> method_25396() {
        return children;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) {
            child.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Always false here, while Minecraft's Screen closes on Escape and moves focus on Tab,
        // returning true for those keys.
        return false;
    }

    public boolean method_25421() {
        return true;
    }
}
