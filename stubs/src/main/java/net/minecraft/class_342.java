// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): holds and draws its typed text.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String text) {
        this.text = text;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.write(x, y, "{" + text + "}");
    }
}
