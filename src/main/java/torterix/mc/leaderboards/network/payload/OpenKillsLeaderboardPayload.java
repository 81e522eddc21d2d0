/*
 * Server-to-client packet carrying one page of the kills board: page, totalPages and the entry
 * list. Both codecs are composed from per-field codecs, so the wire order is the order of the
 * getter pairs, and each entry goes as uuid, name, then kills.
 */
package torterix.mc.leaderboards.network.payload;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenKillsLeaderboardPayload(int page, int totalPages, List<Entry> entries) implements class_8710 {
    public static final class_8710.class_9154<OpenKillsLeaderboardPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("leaderboards", "open_kills"));

    public record Entry(UUID uuid, String name, int kills) {}

    /**
     * The getter pairs fix the byte order, and Entry::new receives the values in that same order,
     * so reordering them changes the format on both ends.
     */
    public static final class_9139<class_9129, Entry> ENTRY_STREAM_CODEC = class_9139.method_56436(
        class_4844.field_48453, Entry::uuid,
        class_9135.field_48554, Entry::name,
        class_9135.field_48550, Entry::kills,
        Entry::new
    );

    /**
     * ENTRY_STREAM_CODEC must be declared above this field, because static fields initialize in
     * textual order and it is used here.
     */
    public static final class_9139<class_9129, OpenKillsLeaderboardPayload> STREAM_CODEC = class_9139.method_56436(
        class_9135.field_48550, OpenKillsLeaderboardPayload::page,
        class_9135.field_48550, OpenKillsLeaderboardPayload::totalPages,
        ENTRY_STREAM_CODEC.method_56433(class_9135.method_56363()), OpenKillsLeaderboardPayload::entries,
        OpenKillsLeaderboardPayload::new
    );

    /**
     * Returns the TYPE that LeaderboardsNetworking registered for this payload.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
