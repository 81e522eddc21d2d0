/*
 * Sets up the leaderboard packets on the server: it registers three server-to-client page payloads
 * and four client-to-server requests, then handles each request. Every receiver moves its work
 * onto the server thread and asks the matching service for a page asynchronously. When that future
 * completes, it sends back an Open payload built by the to*Payload mappers, with
 * player.field_13995 as the executor. A search first loads every entry of one board, finds the
 * matching name, turns its index into a page number and then reuses the same page sender.
 */
package torterix.mc.leaderboards.network;

import torterix.mc.leaderboards.network.payload.OpenKillsLeaderboardPayload;
import torterix.mc.leaderboards.network.payload.OpenPokedexLeaderboardPayload;
import torterix.mc.leaderboards.network.payload.OpenShinyLeaderboardPayload;
import torterix.mc.leaderboards.network.payload.RequestKillsLeaderboardPagePayload;
import torterix.mc.leaderboards.network.payload.RequestPokedexLeaderboardPagePayload;
import torterix.mc.leaderboards.network.payload.RequestSearchPlayerPayload;
import torterix.mc.leaderboards.network.payload.RequestShinyLeaderboardPagePayload;
import torterix.mc.leaderboards.service.KillsLeaderboardService;
import torterix.mc.leaderboards.service.PokedexLeaderboardService;
import torterix.mc.leaderboards.service.ShinyLeaderboardService;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public final class LeaderboardsNetworking {
    private LeaderboardsNetworking() {}

    /**
     * Each payload type must be registered in its direction before any packet of that type is sent
     * or received: Open types go S2C, Request types go C2S.
     */
    public static void initServer() {
        PayloadTypeRegistry.playS2C().register(OpenPokedexLeaderboardPayload.TYPE, OpenPokedexLeaderboardPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(RequestPokedexLeaderboardPagePayload.TYPE, RequestPokedexLeaderboardPagePayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(OpenShinyLeaderboardPayload.TYPE, OpenShinyLeaderboardPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(RequestShinyLeaderboardPagePayload.TYPE, RequestShinyLeaderboardPagePayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(RequestSearchPlayerPayload.TYPE, RequestSearchPlayerPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(OpenKillsLeaderboardPayload.TYPE, OpenKillsLeaderboardPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(RequestKillsLeaderboardPagePayload.TYPE, RequestKillsLeaderboardPagePayload.STREAM_CODEC);

        // Receivers hand their work to server().execute so the lookup starts on the server thread;
        // the page number from the client is passed on as sent.
        ServerPlayNetworking.registerGlobalReceiver(RequestPokedexLeaderboardPagePayload.TYPE, (payload, context) -> {
            context.server().execute(() -> sendPokedexLeaderboardPage(context.player(), payload.page()));
        });
        ServerPlayNetworking.registerGlobalReceiver(RequestShinyLeaderboardPagePayload.TYPE, (payload, context) -> {
            context.server().execute(() -> sendShinyLeaderboardPage(context.player(), payload.page()));
        });
        ServerPlayNetworking.registerGlobalReceiver(RequestKillsLeaderboardPagePayload.TYPE, (payload, context) -> {
            context.server().execute(() -> sendKillsLeaderboardPage(context.player(), payload.page()));
        });
        // The query and searchType strings go to handleSearch exactly as the client sent them.
        ServerPlayNetworking.registerGlobalReceiver(RequestSearchPlayerPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> handleSearch(context.player(), payload.query(), payload.searchType()));
        });
    }

    /**
     * The callback runs on player.field_13995, so the payload is built and sent there rather than
     * on the thread that finished the lookup; if the future fails, thenAcceptAsync skips the
     * callback and the player gets no reply.
     */
    public static void sendKillsLeaderboardPage(class_3222 player, int page) {
        KillsLeaderboardService.getKillsPageAsync(player.field_13995, page).thenAcceptAsync(result -> {
            ServerPlayNetworking.send(player, new OpenKillsLeaderboardPayload(
                    result.page(), result.totalPages(), toKillsPayload(result.entries())
            ));
        }, player.field_13995);
    }

    /**
     * Follows the same flow as the kills sender, carrying completion percentage, caught count and
     * species total per entry.
     */
    public static void sendPokedexLeaderboardPage(class_3222 player, int page) {
        PokedexLeaderboardService.getPokedexCaughtPercentPageAsync(player.field_13995, page).thenAcceptAsync(result -> {
            ServerPlayNetworking.send(player, new OpenPokedexLeaderboardPayload(
                    result.page(), result.totalPages(), toPokedexPayload(result.entries())
            ));
        }, player.field_13995);
    }

    /**
     * Follows the same flow again, carrying shiny percentage, shiny species seen and species
     * total.
     */
    public static void sendShinyLeaderboardPage(class_3222 player, int page) {
        ShinyLeaderboardService.getShinySeenPageAsync(player.field_13995, page).thenAcceptAsync(result -> {
            ServerPlayNetworking.send(player, new OpenShinyLeaderboardPayload(
                    result.page(), result.totalPages(), toShinyPayload(result.entries())
            ));
        }, player.field_13995);
    }

    /**
     * Copies each service entry field for field into the wire record, keeping list order; toList
     * returns an unmodifiable list.
     */
    public static List<OpenPokedexLeaderboardPayload.Entry> toPokedexPayload(List<PokedexLeaderboardService.Entry> entries) {
        return entries.stream()
                .map(e -> new OpenPokedexLeaderboardPayload.Entry(e.uuid(), e.name(), e.caughtPercent(), e.caughtCount(), e.totalSpecies()))
                .toList();
    }

    /**
     * Arguments follow the wire Entry's component order: shinyPercent, shinySeenSpecies, then
     * totalSpecies.
     */
    public static List<OpenShinyLeaderboardPayload.Entry> toShinyPayload(List<ShinyLeaderboardService.Entry> entries) {
        return entries.stream()
                .map(e -> new OpenShinyLeaderboardPayload.Entry(e.uuid(), e.name(), e.shinyPercent(), e.shinySeenSpecies(), e.totalSpecies()))
                .toList();
    }

    /**
     * A kills entry carries only uuid, name and kill count.
     */
    public static List<OpenKillsLeaderboardPayload.Entry> toKillsPayload(List<KillsLeaderboardService.Entry> entries) {
        return entries.stream()
                .map(e -> new OpenKillsLeaderboardPayload.Entry(e.uuid(), e.name(), e.kills()))
                .toList();
    }

    /**
     * Finds the first entry whose name equals query ignoring case, then opens the page that holds
     * it. "pokedex", "shiny" and "kills" are handled. Any other type, null included, gets no reply.
     */
    public static void handleSearch(class_3222 player, String query, String type) {
        // Writing the literal first keeps a null type from throwing; it simply matches no branch.
        if ("pokedex".equals(type)) {
            PokedexLeaderboardService.getAllEntriesAsync(player.field_13995).thenAcceptAsync(entries -> {
                // -1 means not found; the loop stops at the first case-insensitive match, so with
                // duplicate names the lower index wins; a null query matches nothing, since
                // equalsIgnoreCase(null) is false.
                int idx = -1;
                for (int i = 0; i < entries.size(); i++) {
                    if (entries.get(i).name().equalsIgnoreCase(query)) {
                        idx = i;
                        break;
                    }
                }
                // Pages are 1-based with 10 entries each: index 0 to 9 gives page 1, and index 23
                // gives 23/10+1 = 3. A miss or an empty list falls back to page 1, and the divisor
                // must agree with the page size the services use.
                int targetPage = (idx == -1) ? 1 : (idx / 10) + 1;
                sendPokedexLeaderboardPage(player, targetPage);
            }, player.field_13995);
        } else if ("shiny".equals(type)) {
            // Uses the same search as the pokedex branch, over the shiny entries.
            ShinyLeaderboardService.getAllEntriesAsync(player.field_13995).thenAcceptAsync(entries -> {
                int idx = -1;
                for (int i = 0; i < entries.size(); i++) {
                    if (entries.get(i).name().equalsIgnoreCase(query)) {
                        idx = i;
                        break;
                    }
                }
                int targetPage = (idx == -1) ? 1 : (idx / 10) + 1;
                sendShinyLeaderboardPage(player, targetPage);
            }, player.field_13995);
        } else if ("kills".equals(type)) {
            // Uses the same search again, over the kills entries, answered through the kills page
            // sender.
            KillsLeaderboardService.getAllEntriesAsync(player.field_13995).thenAcceptAsync(entries -> {
                int idx = -1;
                for (int i = 0; i < entries.size(); i++) {
                    if (entries.get(i).name().equalsIgnoreCase(query)) {
                        idx = i;
                        break;
                    }
                }
                int targetPage = (idx == -1) ? 1 : (idx / 10) + 1;
                sendKillsLeaderboardPage(player, targetPage);
            }, player.field_13995);
        }
    }
}
