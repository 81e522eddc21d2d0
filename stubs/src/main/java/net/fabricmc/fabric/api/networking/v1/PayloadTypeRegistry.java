// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Only play-phase registries exist here; Fabric API also has configuration-phase ones.
 */
public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("server-to-client");
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("client-to-server");

    private final String direction;
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new ConcurrentHashMap<>();

    private PayloadTypeRegistry(String direction) {
        this.direction = direction;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        // Registering an id a second time overwrites its codec here, whereas Fabric API throws
        // IllegalArgumentException.
        codecs.put(id, codec);
    }

    /** Throws for a type with no codec registered in this direction. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> class_9139<class_9129, T> codec(class_8710.class_9154<T> id) {
        class_9139<? super B, ?> codec = codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + id.id() + " is not registered " + direction);
        }
        return (class_9139<class_9129, T>) codec;
    }

    /** What the other side reads: the payload encoded with its codec, then decoded. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T transmit(T payload) {
        class_9139<class_9129, T> codec = codec((class_8710.class_9154<T>) payload.method_56479());
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, payload);
        return codec.decode(buf);
    }
}
