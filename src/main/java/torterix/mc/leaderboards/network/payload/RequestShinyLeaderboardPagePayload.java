/*
 * Client-to-server request for one page of the shiny board, encoded by hand as a single page
 * number. The receiver in LeaderboardsNetworking answers with an OpenShinyLeaderboardPayload.
 */
package torterix.mc.leaderboards.network.payload;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RequestShinyLeaderboardPagePayload(int page) implements class_8710 {
    public static final class_2960 ID = class_2960.method_60655("leaderboards", "request_shiny_leaderboard_page");
    public static final class_8710.class_9154<RequestShinyLeaderboardPagePayload> TYPE = new class_8710.class_9154<>(ID);
    public static final class_9139<class_9129, RequestShinyLeaderboardPagePayload> STREAM_CODEC = class_9139.method_56437(RequestShinyLeaderboardPagePayload::encode, RequestShinyLeaderboardPagePayload::decode);

    /**
     * encode writes only the page, and decode reads only the page; any added field must be written
     * and read at the same position.
     */
    public static void encode(class_9129 buf, RequestShinyLeaderboardPagePayload payload) {
        buf.method_10804(payload.page);
    }

    public static RequestShinyLeaderboardPagePayload decode(class_9129 buf) {
        return new RequestShinyLeaderboardPagePayload(buf.method_10816());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
