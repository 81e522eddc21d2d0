/*
 * Keeps three leaderboard columns of floating text stands (pokedex, shiny, kills) in one
 * configured dimension, each column at its own saved anchor. To redraw a column, page one of its
 * leaderboard service is fetched asynchronously, and then, through the server executor, the
 * previous stands of that type near the anchor are removed and one stand per text line is spawned
 * going downward. A tick listener repeats this for every enabled column on a fixed interval, and
 * restoreAll does it on demand. The setGlobal and removeGlobal methods move or drop anchors and
 * flags in the config file. Most methods reload the config from file rather than holding it here,
 * so each call sees the latest saved state.
 */
package torterix.mc.leaderboards.service;

import torterix.mc.leaderboards.config.LeaderboardsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1531;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class HologramService {
    /**
     * Every stand spawned here carries this tag plus one of the three type tags below. Removal
     * matches on both, so stands of another type within the cleanup radius are left alone.
     */
    private static final String TAG_ROOT = "leaderboards_holo";
    private static final String TAG_TYPE_POKEDEX = "leaderboards_holo_type_pokedex";
    private static final String TAG_TYPE_SHINY = "leaderboards_holo_type_shiny";
    private static final String TAG_TYPE_KILLS = "leaderboards_holo_type_kills";
    /**
     * Server ticks since the last timed refresh; it goes back to zero when it reaches
     * UPDATE_INTERVAL_TICKS.
     */
    private static int tickCounter = 0;
    private static final int UPDATE_INTERVAL_TICKS = 6000; // 5 minutes

    private HologramService() {
    }

    /**
     * Adds an end-of-tick listener that refreshes every UPDATE_INTERVAL_TICKS ticks. On the 6000th
     * tick the counter resets to 0, the config is reread so that toggles saved since the last run
     * take effect, and each enabled column is updated.
     */
    public static void registerEvents() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickCounter++;
            if (tickCounter >= UPDATE_INTERVAL_TICKS) {
                tickCounter = 0;
                LeaderboardsConfig.Data cfg = LeaderboardsConfig.loadOrCreate();
                if (cfg.holograms.enabledPokedex)
                    updatePokedex(server);
                if (cfg.holograms.enabledShiny)
                    updateShiny(server);
                if (cfg.holograms.enabledKills)
                    updateKills(server);
            }
        });
    }

    /**
     * Redraws every enabled column. It stops early when the configured dimension cannot be
     * resolved; otherwise each update method repeats the config load and the level lookup inside
     * its own async step.
     */
    public static void restoreAll(MinecraftServer server) {
        LeaderboardsConfig.Data cfg = LeaderboardsConfig.loadOrCreate();
        class_3218 level = getLevel(server, cfg.holograms.dimension);
        if (level == null)
            return;

        if (cfg.holograms.enabledPokedex)
            updatePokedex(server);
        if (cfg.holograms.enabledShiny)
            updateShiny(server);
        if (cfg.holograms.enabledKills)
            updateKills(server);
    }

    /**
     * Takes the columns down at their saved anchors, stores the player's dimension and position as
     * the pokedex anchor, enables it, saves, then redraws every enabled hologram at once instead of
     * waiting for the next interval. The dimension field is shared by all three holograms, so the
     * others move with it.
     */
    public static void setGlobalPokedexFromPlayer(class_3222 player) {
        LeaderboardsConfig.Data cfg = LeaderboardsConfig.loadOrCreate();
        // This clears the flags in the file; cfg keeps them and is saved below.
        removeGlobal(player.field_13995);
        cfg.holograms.dimension = player.method_37908().method_27983().method_29177().toString();
        class_243 pos = player.method_19538();
        // The anchor is raised half a block above the player's position, so a player standing at y
        // 64.0 gives an anchor y of 64.5, which is where the title line is drawn.
        cfg.holograms.pokedexPos = new LeaderboardsConfig.Position(pos.field_1352, pos.field_1351 + 0.5, pos.field_1350);
        cfg.holograms.enabledPokedex = true;
        LeaderboardsConfig.save(cfg);

        restoreAll(player.field_13995);
    }

    /**
     * Same sequence as setGlobalPokedexFromPlayer, but it stores the anchor as shinyPos and turns
     * on only the shiny flag. The other two flags are saved with the values loaded at the start of
     * the call.
     */
    public static void setGlobalShinyFromPlayer(class_3222 player) {
        LeaderboardsConfig.Data cfg = LeaderboardsConfig.loadOrCreate();
        // This clears the flags in the file; cfg keeps them and is saved below.
        removeGlobal(player.field_13995);
        cfg.holograms.dimension = player.method_37908().method_27983().method_29177().toString();
        class_243 pos = player.method_19538();
        cfg.holograms.shinyPos = new LeaderboardsConfig.Position(pos.field_1352, pos.field_1351 + 0.5, pos.field_1350);
        cfg.holograms.enabledShiny = true;
        LeaderboardsConfig.save(cfg);

        restoreAll(player.field_13995);
    }

    /**
     * Same sequence again for the kills anchor and flag; the pokedex and shiny flags keep their
     * loaded values.
     */
    public static void setGlobalKillsFromPlayer(class_3222 player) {
        LeaderboardsConfig.Data cfg = LeaderboardsConfig.loadOrCreate();
        // This clears the flags in the file; cfg keeps them and is saved below.
        removeGlobal(player.field_13995);
        cfg.holograms.dimension = player.method_37908().method_27983().method_29177().toString();
        class_243 pos = player.method_19538();
        cfg.holograms.killsPos = new LeaderboardsConfig.Position(pos.field_1352, pos.field_1351 + 0.5, pos.field_1350);
        cfg.holograms.enabledKills = true;
        LeaderboardsConfig.save(cfg);

        restoreAll(player.field_13995);
    }

    /**
     * Removes stands of all three types around their saved anchors, then disables all three
     * columns and saves. If the dimension does not resolve, no entity is touched, but the flags
     * are still cleared, so later refreshes draw nothing.
     */
    public static void removeGlobal(MinecraftServer server) {
        LeaderboardsConfig.Data cfg = LeaderboardsConfig.loadOrCreate();
        class_3218 level = getLevel(server, cfg.holograms.dimension);
        if (level != null) {
            class_243 pokedexBase = new class_243(cfg.holograms.pokedexPos.x(), cfg.holograms.pokedexPos.y(),
                    cfg.holograms.pokedexPos.z());
            class_243 shinyBase = new class_243(cfg.holograms.shinyPos.x(), cfg.holograms.shinyPos.y(),
                    cfg.holograms.shinyPos.z());
            class_243 killsBase = new class_243(cfg.holograms.killsPos.x(), cfg.holograms.killsPos.y(),
                    cfg.holograms.killsPos.z());

            // Each type is matched only near its own anchor, within radiusCleanup blocks on every
            // axis.
            removeSpawnedAt(level, TAG_TYPE_POKEDEX, pokedexBase, cfg.holograms.radiusCleanup);
            removeSpawnedAt(level, TAG_TYPE_SHINY, shinyBase, cfg.holograms.radiusCleanup);
            removeSpawnedAt(level, TAG_TYPE_KILLS, killsBase, cfg.holograms.radiusCleanup);
        }
        cfg.holograms.enabledPokedex = false;
        cfg.holograms.enabledShiny = false;
        cfg.holograms.enabledKills = false;
        LeaderboardsConfig.save(cfg);
    }

    /**
     * Removes only pokedex stands near the pokedex anchor and clears only its flag; the shiny and
     * kills columns keep their state.
     */
    public static void removeGlobalPokedex(MinecraftServer server) {
        LeaderboardsConfig.Data cfg = LeaderboardsConfig.loadOrCreate();
        class_3218 level = getLevel(server, cfg.holograms.dimension);
        if (level != null) {
            class_243 base = new class_243(cfg.holograms.pokedexPos.x(), cfg.holograms.pokedexPos.y(),
                    cfg.holograms.pokedexPos.z());
            removeSpawnedAt(level, TAG_TYPE_POKEDEX, base, cfg.holograms.radiusCleanup);
        }
        cfg.holograms.enabledPokedex = false;
        LeaderboardsConfig.save(cfg);
    }

    /**
     * Shiny counterpart of removeGlobalPokedex.
     */
    public static void removeGlobalShiny(MinecraftServer server) {
        LeaderboardsConfig.Data cfg = LeaderboardsConfig.loadOrCreate();
        class_3218 level = getLevel(server, cfg.holograms.dimension);
        if (level != null) {
            class_243 base = new class_243(cfg.holograms.shinyPos.x(), cfg.holograms.shinyPos.y(),
                    cfg.holograms.shinyPos.z());
            removeSpawnedAt(level, TAG_TYPE_SHINY, base, cfg.holograms.radiusCleanup);
        }
        cfg.holograms.enabledShiny = false;
        LeaderboardsConfig.save(cfg);
    }

    /**
     * Kills counterpart of removeGlobalPokedex.
     */
    public static void removeGlobalKills(MinecraftServer server) {
        LeaderboardsConfig.Data cfg = LeaderboardsConfig.loadOrCreate();
        class_3218 level = getLevel(server, cfg.holograms.dimension);
        if (level != null) {
            class_243 base = new class_243(cfg.holograms.killsPos.x(), cfg.holograms.killsPos.y(),
                    cfg.holograms.killsPos.z());
            removeSpawnedAt(level, TAG_TYPE_KILLS, base, cfg.holograms.radiusCleanup);
        }
        cfg.holograms.enabledKills = false;
        LeaderboardsConfig.save(cfg);
    }

    /**
     * Refreshes the pokedex column from page one, which is the first ten entries of the sorted
     * list. Nothing is fetched when the column is disabled in the freshly loaded config.
     */
    public static void updatePokedex(MinecraftServer server) {
        LeaderboardsConfig.Data cfg = LeaderboardsConfig.loadOrCreate();
        if (!cfg.holograms.enabledPokedex)
            return;

        // The page may be computed off the server thread; passing server as the executor runs the
        // lambda on the server thread, where entities are removed and spawned. The config captured
        // above is used as it was at call time, even if the file changes before the page arrives.
        PokedexLeaderboardService.getPokedexCaughtPercentPageAsync(server, 1).thenAcceptAsync(page -> {
            // The level is resolved inside the server-thread step, and the column is skipped when
            // the dimension does not resolve.
            class_3218 level = getLevel(server, cfg.holograms.dimension);
            if (level == null)
                return;

            List<class_2561> lines = buildPokedexLines(page);
            class_243 base = new class_243(cfg.holograms.pokedexPos.x(), cfg.holograms.pokedexPos.y(),
                    cfg.holograms.pokedexPos.z());
            spawnOrReplaceGlobalAt(level, TAG_TYPE_POKEDEX, base, lines, cfg.holograms.lineSpacing,
                    cfg.holograms.radiusCleanup);
        }, server);
    }

    /**
     * Same flow as updatePokedex, using the shiny leaderboard's first page and the shiny anchor.
     */
    public static void updateShiny(MinecraftServer server) {
        LeaderboardsConfig.Data cfg = LeaderboardsConfig.loadOrCreate();
        if (!cfg.holograms.enabledShiny)
            return;

        ShinyLeaderboardService.getShinySeenPageAsync(server, 1).thenAcceptAsync(page -> {
            class_3218 level = getLevel(server, cfg.holograms.dimension);
            if (level == null)
                return;

            List<class_2561> lines = buildShinyLines(page);
            class_243 base = new class_243(cfg.holograms.shinyPos.x(), cfg.holograms.shinyPos.y(),
                    cfg.holograms.shinyPos.z());
            spawnOrReplaceGlobalAt(level, TAG_TYPE_SHINY, base, lines, cfg.holograms.lineSpacing,
                    cfg.holograms.radiusCleanup);
        }, server);
    }

    /**
     * Same flow for kills; its lines are literal text rather than translation keys.
     */
    public static void updateKills(MinecraftServer server) {
        LeaderboardsConfig.Data cfg = LeaderboardsConfig.loadOrCreate();
        if (!cfg.holograms.enabledKills)
            return;

        KillsLeaderboardService.getKillsPageAsync(server, 1).thenAcceptAsync(page -> {
            class_3218 level = getLevel(server, cfg.holograms.dimension);
            if (level == null)
                return;

            List<class_2561> lines = buildKillsLines(page);
            class_243 base = new class_243(cfg.holograms.killsPos.x(), cfg.holograms.killsPos.y(), cfg.holograms.killsPos.z());
            spawnOrReplaceGlobalAt(level, TAG_TYPE_KILLS, base, lines, cfg.holograms.lineSpacing,
                    cfg.holograms.radiusCleanup);
        }, server);
    }

    /**
     * Replaces one column. The old stands of typeTag around base are removed first, so each
     * refresh leaves one set instead of stacking copies. Lines go top to bottom starting at base,
     * each one lineSpacing lower than the last. With base y 64.5, spacing 0.25, and a title plus
     * ten entries, the last line lands at 64.5 - 10 × 0.25 = 62.0.
     */
    private static void spawnOrReplaceGlobalAt(class_3218 level, String typeTag, class_243 base, List<class_2561> lines,
            double lineSpacing, int radiusCleanup) {
        removeSpawnedAt(level, typeTag, base, radiusCleanup);

        double x = base.field_1352;
        double y = base.field_1351;
        double z = base.field_1350;

        for (class_2561 line : lines) {
            // If a stand cannot be created, the method stops here, leaving the lines already
            // spawned in place and the rest of the column missing.
            class_1531 stand = class_1299.field_6131.method_5883(level);
            if (stand == null)
                return;

            stand.method_5814(x, y, z);
            stand.method_5875(true);
            stand.method_5648(true);
            stand.method_5665(line);
            stand.method_5880(true);
            stand.method_5803(true);
            stand.method_5684(true);

            // These two tags are what removeSpawnedAt matches, so the next refresh or a
            // removeGlobal call can find this stand again.
            stand.method_5780(TAG_ROOT);
            stand.method_5780(typeTag);

            level.method_8649(stand);

            // Move down for next line
            y -= lineSpacing;
        }
    }

    /**
     * Collects stands inside an axis-aligned cube reaching radius blocks from base in each
     * direction and removes each one tagged with both TAG_ROOT and typeTag. For example, radius 3
     * around (10, 64, 10) spans 7 to 13, 61 to 67, and 7 to 13.
     */
    private static void removeSpawnedAt(class_3218 level, String typeTag, class_243 base, int radius) {
        class_238 box = new class_238(base.field_1352 - radius, base.field_1351 - radius, base.field_1350 - radius,
                base.field_1352 + radius, base.field_1351 + radius, base.field_1350 + radius);
        List<class_1531> stands = level.method_8390(class_1531.class, box,
                e -> e.method_5752().contains(TAG_ROOT) && e.method_5752().contains(typeTag));
        for (class_1531 s : stands) {
            s.method_31472();
        }
    }

    /**
     * Turns a dimension id string into the server's level. A string the id parser rejects yields
     * null instead of an exception. A well-formed id is wrapped as a dimension registry key, and
     * the server lookup's result is returned as is; callers treat null as nothing to draw or
     * remove.
     */
    private static class_3218 getLevel(MinecraftServer server, String dimensionId) {
        // Simple mapping, assuming valid id format like "minecraft:overworld"
        class_2960 loc;
        try {
            loc = class_2960.method_60654(dimensionId);
        } catch (Exception e) {
            return null;
        }

        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, loc);
        return server.method_3847(key);
    }

    // --- Line Building ---

    private static List<class_2561> buildPokedexLines(PokedexLeaderboardService.PageResult page) {
        // The title key comes first, then one line per entry with a 1-based position, so an empty
        // page yields only the title. Each line joins its left and right translatable parts with a
        // single space.
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43471("screen.leaderboards.pokedex.title"));

        int idx = 0;
        for (PokedexLeaderboardService.Entry entry : page.entries()) {
            idx++;
            class_2561 left = class_2561.method_43469("screen.leaderboards.pokedex.entry_left", idx, entry.name());
            // The percent is preformatted to one decimal with a US locale, so 87.26 becomes "87.3"
            // with a dot on any server locale, and it is passed as a string beside the caught and
            // total counts.
            class_2561 right = class_2561.method_43469("screen.leaderboards.pokedex.entry_right",
                    String.format(Locale.US, "%.1f", entry.caughtPercent()), entry.caughtCount(),
                    entry.totalSpecies());
            lines.add(left.method_27661().method_10852(class_2561.method_43470(" ")).method_10852(right));
        }
        return lines;
    }

    /**
     * Same layout as the pokedex lines, with shiny percent, seen species, and total species as the
     * right-hand arguments.
     */
    private static List<class_2561> buildShinyLines(ShinyLeaderboardService.PageResult page) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43471("screen.leaderboards.shiny.title"));

        int idx = 0;
        for (ShinyLeaderboardService.Entry entry : page.entries()) {
            idx++;
            class_2561 left = class_2561.method_43469("screen.leaderboards.shiny.entry_left", idx, entry.name());
            class_2561 right = class_2561.method_43469("screen.leaderboards.shiny.entry_right",
                    String.format(Locale.US, "%.1f", entry.shinyPercent()), entry.shinySeenSpecies(),
                    entry.totalSpecies());
            lines.add(left.method_27661().method_10852(class_2561.method_43470(" ")).method_10852(right));
        }
        return lines;
    }

    /**
     * Built from literal text with section-sign color codes instead of translation keys. Each line
     * reads position, name, then count, for example "#1 name - 42 KOs".
     */
    private static List<class_2561> buildKillsLines(KillsLeaderboardService.PageResult page) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43470("§c⚔ Kills ⚔"));

        int idx = 0;
        for (KillsLeaderboardService.Entry entry : page.entries()) {
            idx++;
            lines.add(class_2561.method_43470("§7#" + idx + " §e" + entry.name() + " §8- §c" + entry.kills() + " KOs"));
        }
        return lines;
    }
}
