/*
 * Registers /leaderboard and an identical /lb alias, both routed to the same handlers. With no
 * argument, the command sends the caller page 1 of the Pokédex leaderboard. The holo and remove
 * branches need permission level 2 and place or remove global holograms through HologramService.
 * Each handler first resolves the source as a player and returns 0 if that fails, so only players
 * can run these commands; on success it returns 1.
 */
package torterix.mc.leaderboards.command;

import torterix.mc.leaderboards.network.LeaderboardsNetworking;
import torterix.mc.leaderboards.service.HologramService;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

public final class LeaderboardCommand {
    /**
     * Holds only static members, so the private constructor keeps it from being instantiated.
     */
    private LeaderboardCommand() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // BASE: /leaderboard
        dispatcher.register(class_2170.method_9247("leaderboard")
                .then(class_2170.method_9247("holo")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9247("pokedex")
                                .executes(ctx -> spawnPokedexHolo(ctx.getSource())))
                        .then(class_2170.method_9247("shiny")
                                .executes(ctx -> spawnShinyHolo(ctx.getSource())))
                        .then(class_2170.method_9247("kills")
                                .executes(ctx -> spawnKillsHolo(ctx.getSource()))))
                .then(class_2170.method_9247("remove")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9247("all")
                                .executes(ctx -> removeHoloAll(ctx.getSource())))
                        .then(class_2170.method_9247("pokedex")
                                .executes(ctx -> removeHoloPokedex(ctx.getSource())))
                        .then(class_2170.method_9247("shiny")
                                .executes(ctx -> removeHoloShiny(ctx.getSource())))
                        .then(class_2170.method_9247("kills")
                                .executes(ctx -> removeHoloKills(ctx.getSource()))))
                .executes(ctx -> openMenu(ctx.getSource()))
        );

        // SHORTCUT: /lb <subcommand> (mirror pentru tot ce ai in /leaderboard)
        dispatcher.register(class_2170.method_9247("lb")
                .then(class_2170.method_9247("holo")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9247("pokedex")
                                .executes(ctx -> spawnPokedexHolo(ctx.getSource())))
                        .then(class_2170.method_9247("shiny")
                                .executes(ctx -> spawnShinyHolo(ctx.getSource())))
                        .then(class_2170.method_9247("kills")
                                .executes(ctx -> spawnKillsHolo(ctx.getSource()))))
                .then(class_2170.method_9247("remove")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9247("all")
                                .executes(ctx -> removeHoloAll(ctx.getSource())))
                        .then(class_2170.method_9247("pokedex")
                                .executes(ctx -> removeHoloPokedex(ctx.getSource())))
                        .then(class_2170.method_9247("shiny")
                                .executes(ctx -> removeHoloShiny(ctx.getSource())))
                        .then(class_2170.method_9247("kills")
                                .executes(ctx -> removeHoloKills(ctx.getSource()))))
                .executes(ctx -> openMenu(ctx.getSource()))
        );
    }

    // ===== MENU =====
    private static int openMenu(class_2168 source) {
        // method_9207 throws when the source is not a player. Catching the exception turns that
        // case into a silent result of 0.
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            return 0;
        }

        // Always starts at page 1; any further paging happens through the page requests the client
        // screen sends.
        LeaderboardsNetworking.sendPokedexLeaderboardPage(player, 1);
        return 1;
    }

    // ===== HOLO SPAWN =====
    private static int spawnPokedexHolo(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            return 0;
        }

        // Only the player is handed over, so where the hologram is placed is decided inside
        // HologramService.
        HologramService.setGlobalPokedexFromPlayer(player);
        return 1;
    }

    private static int spawnKillsHolo(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            return 0;
        }

        HologramService.setGlobalKillsFromPlayer(player);
        return 1;
    }

    private static int spawnShinyHolo(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            return 0;
        }

        HologramService.setGlobalShinyFromPlayer(player);
        return 1;
    }

    // ===== HOLO REMOVE =====
    private static int removeHoloAll(class_2168 source) {
        try {
            // The returned player is discarded because the call only enforces that a player is
            // running the command, as the spawn handlers do.
            source.method_9207();
        } catch (Exception e) {
            return 0;
        }
        // Removal receives the source's method_9211 result rather than the player, so it does not
        // depend on who runs it.
        HologramService.removeGlobal(source.method_9211());
        return 1;
    }

    private static int removeHoloPokedex(class_2168 source) {
        try {
            source.method_9207();
        } catch (Exception e) {
            return 0;
        }
        // Same player-only check as removeHoloAll, then it removes only the Pokédex hologram.
        HologramService.removeGlobalPokedex(source.method_9211());
        return 1;
    }

    private static int removeHoloShiny(class_2168 source) {
        try {
            source.method_9207();
        } catch (Exception e) {
            return 0;
        }
        HologramService.removeGlobalShiny(source.method_9211());
        return 1;
    }

    private static int removeHoloKills(class_2168 source) {
        try {
            source.method_9207();
        } catch (Exception e) {
            return 0;
        }
        // Returns 1 regardless of whether a kills hologram was present, because the result of
        // removeGlobalKills is not checked.
        HologramService.removeGlobalKills(source.method_9211());
        return 1;
    }
}
