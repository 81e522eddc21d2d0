// Stand-in for Minecraft's CommandManager (intermediary class_2170): literal nodes of the command tree.
package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public final class class_2170 {
    private class_2170() {}

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    /** RegistrationEnvironment: which kind of server the commands are registered for. */
    public enum class_5364 {
        ALL,
        DEDICATED,
        INTEGRATED
    }
}
