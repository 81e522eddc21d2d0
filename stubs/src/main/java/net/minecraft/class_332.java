// Stand-in for Minecraft's DrawContext (intermediary class_332): no renderer here, so each text it is
// asked to draw is written as one line "x y text" to the output it was made with.
package net.minecraft;

import java.io.PrintStream;

public class class_332 {
    private final PrintStream out;

    public class_332(PrintStream out) {
        this.out = out;
    }

    public void write(int x, int y, String text) {
        out.printf("%4d %4d  %s%n", x, y, text);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        write(centerX - renderer.method_27525(text) / 2, y, text.getString());
    }

    /** Returns the x where the text ends. */
    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        write(x, y, text.getString());
        return x + renderer.method_27525(text);
    }
}
