/*
 * Server-to-client packet for one page of the shiny board, with a codec written by hand. encode
 * writes page, totalPages and the number of entries, then for each entry its uuid, name,
 * shinyPercent, shinySeenSpecies and totalSpecies. decode reads the same sequence back. The ID
 * names the channel both sides use.
 */
package torterix.mc.leaderboards.network.payload;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenShinyLeaderboardPayload(int page, int totalPages, List<Entry> entries) implements class_8710 {
    public static final class_2960 ID = class_2960.method_60655("leaderboards", "open_shiny_leaderboard");
    public static final class_8710.class_9154<OpenShinyLeaderboardPayload> TYPE = new class_8710.class_9154<>(ID);
    public static final class_9139<class_9129, OpenShinyLeaderboardPayload> STREAM_CODEC = class_9139.method_56437(OpenShinyLeaderboardPayload::encode, OpenShinyLeaderboardPayload::decode);

    /**
     * The size goes ahead of the entries so decode can loop the right number of times; a page with
     * no entries writes size 0 and nothing more.
     */
    public static void encode(class_9129 buf, OpenShinyLeaderboardPayload payload) {
        buf.method_10804(payload.page);
        buf.method_10804(payload.totalPages);
        buf.method_10804(payload.entries.size());
        for (Entry entry : payload.entries) {
            buf.method_10797(entry.uuid());
            buf.method_10814(entry.name());
            // shinyPercent is the only float; decode reads it with readFloat, and the two must
            // stay paired or later fields shift.
            buf.method_52941(entry.shinyPercent());
            buf.method_10804(entry.shinySeenSpecies());
            buf.method_10804(entry.totalSpecies());
        }
    }

    /**
     * Reads the fields in the same order encode wrote them; changing one method without the other
     * breaks every field that follows.
     */
    public static OpenShinyLeaderboardPayload decode(class_9129 buf) {
        int page = buf.method_10816();
        int totalPages = buf.method_10816();
        int size = buf.method_10816();
        // The capacity comes from the size just read; zero produces an empty entry list.
        List<Entry> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            UUID uuid = buf.method_10790();
            String name = buf.method_19772();
            float shinyPercent = buf.readFloat();
            int shinySeenSpecies = buf.method_10816();
            int totalSpecies = buf.method_10816();
            entries.add(new Entry(uuid, name, shinyPercent, shinySeenSpecies, totalSpecies));
        }
        return new OpenShinyLeaderboardPayload(page, totalPages, entries);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    /**
     * shinyPercent arrives precomputed from the service entry; shinySeenSpecies and totalSpecies
     * travel alongside it.
     */
    public record Entry(UUID uuid, String name, float shinyPercent, int shinySeenSpecies, int totalSpecies) {}
}
