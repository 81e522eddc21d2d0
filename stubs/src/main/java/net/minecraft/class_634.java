// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): the client's connection,
// here a loop-back to the server player it plays as; its player list is the server's online players.
package net.minecraft;

import java.util.UUID;

public class class_634 {
    private final class_3222 player;

    class_634(class_3222 player) {
        this.player = player;
    }

    /** The server player at the other end of the connection. */
    public class_3222 getConnectedPlayer() {
        return player;
    }

    public class_640 method_2871(UUID uuid) {
        class_3222 online = player.field_13995.method_3760().method_14602(uuid);
        return online == null ? null : new class_640(online.method_7334());
    }
}
