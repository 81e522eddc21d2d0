// Stand-in for Minecraft's Text (intermediary class_2561): literal or translatable text that renders
// to a string through the language files of the mods on the class path.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    /** What a player reads: the rendered text with its appended parts. */
    String getString();

    class_5250 method_27661();
}
