// Stand-in for Minecraft's WorldSavePath (intermediary class_5218): a path inside the world folder.
package net.minecraft;

public record class_5218(String relativePath) {
    /** ROOT: the world folder itself. */
    public static final class_5218 field_24182 = new class_5218(".");
}
