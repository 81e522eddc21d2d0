/*
 * Sets up the mod's server side at startup. Config, networking, the kills service and the kill
 * tracker are initialised first, in that order. Then the command, the hologram restore on server
 * start and the hologram events are registered. A use-entity handler turns an interaction with a
 * tagged hologram entity into an asynchronous page-1 leaderboard query, and sends the result to
 * the player as the matching open-screen payload. The pokedex, shiny and kills boards all follow
 * this path and differ only in which service and payload type they use.
 */
package torterix.mc.leaderboards;

import torterix.mc.leaderboards.command.LeaderboardCommand;
import torterix.mc.leaderboards.config.ConfigBootstrap;
import torterix.mc.leaderboards.network.LeaderboardsNetworking;
import torterix.mc.leaderboards.network.payload.OpenKillsLeaderboardPayload;
import torterix.mc.leaderboards.network.payload.OpenPokedexLeaderboardPayload;
import torterix.mc.leaderboards.network.payload.OpenShinyLeaderboardPayload;
import torterix.mc.leaderboards.service.HologramService;
import torterix.mc.leaderboards.service.KillsLeaderboardService;
import torterix.mc.leaderboards.service.PokedexLeaderboardService;
import torterix.mc.leaderboards.service.ShinyLeaderboardService;
import torterix.mc.leaderboards.tracker.CobblemonKillTracker;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1531;
import net.minecraft.class_3222;

public class Leaderboards implements ModInitializer {

    @Override
    public void onInitialize() {
        ConfigBootstrap.init();
        LeaderboardsNetworking.initServer();
        KillsLeaderboardService.init();
        CobblemonKillTracker.init();

        // Commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            LeaderboardCommand.register(dispatcher);
        });

        // Restore holograms after server starts (world loaded)
        ServerLifecycleEvents.SERVER_STARTED.register(HologramService::restoreAll);
        HologramService.registerEvents();

        // Open the matching leaderboard screen when a player interacts with a hologram
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Only a class_1531 whose method_5752 set contains "leaderboards_holo" goes further.
            // Any other entity gets class_1269.field_5811 back and nothing else happens.
            if (!(entity instanceof class_1531) || !entity.method_5752().contains("leaderboards_holo")) {
                return class_1269.field_5811;
            }

            // The pattern checks the player's type and binds it in one step. A player that is not
            // a class_3222 returns early, because the services and ServerPlayNetworking.send below
            // need serverPlayer.
            if (!(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }

            // The type tag decides which board to open. A hologram with only the base tag matches
            // none of the three branches, so it sends nothing, yet still returns
            // class_1269.field_5812.
            if (entity.method_5752().contains("leaderboards_holo_type_pokedex")) {
                // The query always starts at page 1; the screen asks for other pages through its
                // request payloads. thenAcceptAsync runs the send on serverPlayer.field_13995,
                // used here as the executor, instead of on whatever thread completed the query.
                PokedexLeaderboardService.getPokedexCaughtPercentPageAsync(serverPlayer.field_13995, 1)
                        .thenAcceptAsync(result -> ServerPlayNetworking.send(
                            serverPlayer,
                            new OpenPokedexLeaderboardPayload(
                                    result.page(),
                                    result.totalPages(),
                                    LeaderboardsNetworking.toPokedexPayload(result.entries())
                            )
                    ), serverPlayer.field_13995);
            } else if (entity.method_5752().contains("leaderboards_holo_type_shiny")) {
                ShinyLeaderboardService.getShinySeenPageAsync(serverPlayer.field_13995, 1)
                        .thenAcceptAsync(result -> ServerPlayNetworking.send(
                                serverPlayer,
                                new OpenShinyLeaderboardPayload(
                                    result.page(),
                                    result.totalPages(),
                                    LeaderboardsNetworking.toShinyPayload(result.entries())
                                )
                        ), serverPlayer.field_13995);
            } else if (entity.method_5752().contains("leaderboards_holo_type_kills")) {
                KillsLeaderboardService.getKillsPageAsync(serverPlayer.field_13995, 1)
                        .thenAcceptAsync(result -> ServerPlayNetworking.send(
                                serverPlayer,
                                new OpenKillsLeaderboardPayload(
                                    result.page(),
                                    result.totalPages(),
                                    LeaderboardsNetworking.toKillsPayload(result.entries())
                                )
                        ), serverPlayer.field_13995);
            }

            // Reached for every entity with the base tag, whether or not one of the branches
            // started a query.
            return class_1269.field_5812;
        });
    }
}
