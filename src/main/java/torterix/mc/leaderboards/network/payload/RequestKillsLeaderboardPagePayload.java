/*
 * Client-to-server request for one page of the kills board, whose only content is the int page. It
 * is encoded by a one-field composed codec and answered by the receiver in LeaderboardsNetworking
 * with an OpenKillsLeaderboardPayload.
 */
package torterix.mc.leaderboards.network.payload;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RequestKillsLeaderboardPagePayload(int page) implements class_8710 {
    public static final class_8710.class_9154<RequestKillsLeaderboardPagePayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("leaderboards", "request_kills_page"));
    public static final class_9139<class_9129, RequestKillsLeaderboardPagePayload> STREAM_CODEC = class_9139.method_56434(
        class_9135.field_48550, RequestKillsLeaderboardPagePayload::page,
        RequestKillsLeaderboardPagePayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
