// Stand-in for Minecraft's ActionResult (intermediary class_1269): what an interaction callback answers.
package net.minecraft;

public enum class_1269 {
    /** PASS: not handled, the next handler is asked. */
    field_5811,
    /** SUCCESS: handled. */
    field_5812
}
