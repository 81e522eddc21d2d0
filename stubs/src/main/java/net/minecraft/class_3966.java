// Stand-in for Minecraft's EntityHitResult (intermediary class_3966): the entity a player aims at.
package net.minecraft;

public record class_3966(class_1297 entity) {
}
