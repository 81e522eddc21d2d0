/*
 * Carries the typed name and the board selector as two strings, encoded as query and then
 * searchType. The server's handleSearch uses them to pick a board and a page, and replies with a
 * page of that board.
 */
package torterix.mc.leaderboards.network.payload;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client search by player name. searchType selects the board: "pokedex", "shiny" or "kills".
 */
public record RequestSearchPlayerPayload(String query, String searchType) implements class_8710 {
    public static final class_8710.class_9154<RequestSearchPlayerPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("leaderboards", "request_search_player"));
    /**
     * Both fields use the same string codec, so swapping the getter pairs would silently swap the
     * values on the wire.
     */
    public static final class_9139<class_9129, RequestSearchPlayerPayload> STREAM_CODEC = class_9139.method_56435(
        class_9135.field_48554, RequestSearchPlayerPayload::query,
        class_9135.field_48554, RequestSearchPlayerPayload::searchType,
        RequestSearchPlayerPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
