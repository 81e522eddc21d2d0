// Stand-in for Fabric API's ServerPlayNetworking over a loop-back: a payload sent to a player is
// encoded and decoded, then handed to the receiver of the client connected as that player.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.playC2S().codec(type);
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_8710 copy = PayloadTypeRegistry.playS2C().transmit(payload);
        class_634 connection = class_310.method_1551().method_1562();
        if (connection != null && connection.getConnectedPlayer() == player) {
            ClientPlayNetworking.receive(copy);
        }
    }

    /** What the client sent, as the server reads it: handed to the receiver for its type. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3222 player, class_8710 sent) {
        T payload = (T) PayloadTypeRegistry.playC2S().transmit(sent);
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            handler.receive(payload, new Context(player.field_13995, player));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player) {
    }
}
