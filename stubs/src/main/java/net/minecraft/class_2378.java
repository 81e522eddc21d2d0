// Stand-in for Minecraft's Registry (intermediary class_2378): only named as a registry key's type.
package net.minecraft;

public interface class_2378<T> {
}
