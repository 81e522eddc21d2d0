// Stand-in for Minecraft's PacketCodecs (intermediary class_9135).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Var-int, string and list codecs built directly on the buffer's read and write calls.
 */
public final class class_9135 {
    public static final class_9139<class_2540, Integer> field_48550 =
            class_9139.method_56437(class_2540::method_10804, class_2540::method_10816);
    public static final class_9139<class_2540, String> field_48554 =
            class_9139.method_56437(class_2540::method_10814, class_2540::method_19772);

    private class_9135() {}

    /** toList: the count as a var-int, then each element. */
    public static <B extends class_2540, V> Function<class_9139<B, V>, class_9139<B, List<V>>> method_56363() {
        return element -> class_9139.method_56437((buf, list) -> {
            buf.method_10804(list.size());
            list.forEach(value -> element.encode(buf, value));
        }, buf -> {
            int size = buf.method_10816();
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(element.decode(buf));
            }
            return list;
        });
    }
}
