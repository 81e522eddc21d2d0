/*
 * Client-to-server request for one page of the Pokédex board, with a hand-written codec for its
 * single page number. The server receiver answers with an OpenPokedexLeaderboardPayload for that
 * page.
 */
package torterix.mc.leaderboards.network.payload;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RequestPokedexLeaderboardPagePayload(int page) implements class_8710 {
    public static final class_2960 ID = class_2960.method_60655("leaderboards", "request_pokedex_leaderboard_page");
    public static final class_8710.class_9154<RequestPokedexLeaderboardPagePayload> TYPE = new class_8710.class_9154<>(ID);
    public static final class_9139<class_9129, RequestPokedexLeaderboardPagePayload> STREAM_CODEC = class_9139.method_56437(RequestPokedexLeaderboardPagePayload::encode, RequestPokedexLeaderboardPagePayload::decode);

    /**
     * encode and decode each handle only the page value; adding a field means writing and reading
     * it at the same position in both.
     */
    public static void encode(class_9129 buf, RequestPokedexLeaderboardPagePayload payload) {
        buf.method_10804(payload.page);
    }

    public static RequestPokedexLeaderboardPagePayload decode(class_9129 buf) {
        return new RequestPokedexLeaderboardPagePayload(buf.method_10816());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
