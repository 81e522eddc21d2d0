/*
 * Server-to-client packet for one page of the Pokédex completion board, with a hand-written codec.
 * encode writes page, totalPages and the entry count, then each entry's uuid, name, caughtPercent,
 * caughtCount and totalSpecies. decode reads them back in exactly that order. The ID is the
 * channel name both sides must share.
 */
package torterix.mc.leaderboards.network.payload;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenPokedexLeaderboardPayload(int page, int totalPages, List<Entry> entries) implements class_8710 {
    public static final class_2960 ID = class_2960.method_60655("leaderboards", "open_pokedex_leaderboard");
    public static final class_8710.class_9154<OpenPokedexLeaderboardPayload> TYPE = new class_8710.class_9154<>(ID);
    public static final class_9139<class_9129, OpenPokedexLeaderboardPayload> STREAM_CODEC = class_9139.method_56437(OpenPokedexLeaderboardPayload::encode, OpenPokedexLeaderboardPayload::decode);

    /**
     * The entry count is written before the entries so decode knows how many to read; an empty
     * page writes a count of 0 and no entry data.
     */
    public static void encode(class_9129 buf, OpenPokedexLeaderboardPayload payload) {
        buf.method_10804(payload.page);
        buf.method_10804(payload.totalPages);
        buf.method_10804(payload.entries.size());
        for (Entry entry : payload.entries) {
            buf.method_10797(entry.uuid);
            buf.method_10814(entry.name);
            // This write must stay the counterpart of readFloat in decode, or every later field is
            // read from the wrong bytes.
            buf.method_52941(entry.caughtPercent);
            buf.method_10804(entry.caughtCount);
            buf.method_10804(entry.totalSpecies);
        }
    }

    /**
     * Every read here must mirror a write in encode, position for position; one mismatch corrupts
     * all fields after it.
     */
    public static OpenPokedexLeaderboardPayload decode(class_9129 buf) {
        int page = buf.method_10816();
        int totalPages = buf.method_10816();
        int size = buf.method_10816();
        // The list is presized from the count read off the buffer; a count of zero yields an empty
        // page.
        List<Entry> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            UUID uuid = buf.method_10790();
            String name = buf.method_19772();
            float caughtPercent = buf.readFloat();
            int caughtCount = buf.method_10816();
            int totalSpecies = buf.method_10816();
            entries.add(new Entry(uuid, name, caughtPercent, caughtCount, totalSpecies));
        }
        return new OpenPokedexLeaderboardPayload(page, totalPages, entries);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    /**
     * Mirrors the service entry: caughtCount out of totalSpecies, with caughtPercent copied from
     * the service, not recomputed here.
     */
    public record Entry(UUID uuid, String name, float caughtPercent, int caughtCount, int totalSpecies) {}
}
