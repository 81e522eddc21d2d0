/*
 * Ranks players by the share of all Pokédex species they have seen in shiny form, reading player
 * UUIDs from the pokedex files under the world directory. getShinySeenPageAsync pages over
 * getAllEntriesAsync, which returns a cached list, joins a scan already in flight, or starts a
 * background scan through computeAllEntries. The cache, its timestamp and the in-flight task are
 * static state shared by all callers and read or written only while holding the class lock.
 */
package torterix.mc.leaderboards.service;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokedex.PokedexManager;
import com.cobblemon.mod.common.api.pokedex.entry.DexEntries;
import com.cobblemon.mod.common.api.pokedex.entry.PokedexEntry;
import com.cobblemon.mod.common.api.pokedex.entry.PokedexForm;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Pattern;

import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public final class ShinyLeaderboardService {

    private ShinyLeaderboardService() {}

    private static final int PAGE_SIZE = 10;
    /**
     * Matches 36 hex digits or dashes right before ".nbt" at the end of the name. Because find()
     * is used, a prefix such as "backup_<uuid>.nbt" still matches.
     */
    private static final Pattern UUID_FILE = Pattern.compile("([0-9a-fA-F\\-]{36})\\.nbt$");
    /**
     * The scan currently running, or null. Concurrent callers share it so that only one scan runs
     * at a time.
     */
    private static CompletableFuture<List<Entry>> activeTask = null;
    private static List<Entry> cachedEntries = List.of();
    private static long lastCacheTime = 0;
    /**
     * 5 × 60 × 1000 = 300000 ms, which is five minutes.
     */
    private static final long CACHE_TTL_MS = 5 * 60 * 1000L;

    public record Entry(UUID uuid, String name, float shinyPercent, int shinySeenSpecies, int totalSpecies) {}

    public record PageResult(int page, int totalPages, List<Entry> entries) {}

    public static synchronized CompletableFuture<List<Entry>> getAllEntriesAsync(MinecraftServer server) {
        // An empty result is never served from the cache, so while no players are found every call
        // starts a new scan.
        if (System.currentTimeMillis() - lastCacheTime < CACHE_TTL_MS && !cachedEntries.isEmpty()) {
            return CompletableFuture.completedFuture(cachedEntries);
        }

        if (activeTask != null) {
            return activeTask;
        }

        // Runs on the default executor of supplyAsync, the common fork-join pool, so the scan
        // stays off the calling thread.
        activeTask = CompletableFuture.supplyAsync(() -> {
            List<Entry> computed;
            try {
                computed = computeAllEntries(server);
            } catch (RuntimeException e) {
                // A failed scan clears the task too, so the next call starts a fresh one.
                synchronized (ShinyLeaderboardService.class) {
                    activeTask = null;
                }
                throw e;
            }
            // The new cache is published and the task cleared under the same lock that
            // getAllEntriesAsync holds, so no caller sees a fresh task alongside a stale cache.
            synchronized (ShinyLeaderboardService.class) {
                cachedEntries = computed;
                lastCacheTime = System.currentTimeMillis();
                activeTask = null;
            }
            return computed;
        });

        return activeTask;
    }

    public static CompletableFuture<PageResult> getShinySeenPageAsync(MinecraftServer server, int requestedPage) {
        return getAllEntriesAsync(server).thenApply(all -> {
            // For example, 25 entries give ceil(2.5) = 3 pages. An empty list still reports 1
            // page.
            int totalPages = Math.max(1, (int) Math.ceil(all.size() / (double) PAGE_SIZE));
            // Clamps out-of-range requests: with 3 pages, page 0 becomes 1 and page 9 becomes 3.
            int page = Math.min(Math.max(1, requestedPage), totalPages);

            int from = (page - 1) * PAGE_SIZE;
            int to = Math.min(from + PAGE_SIZE, all.size());
            // from can reach the list size only when the list is empty. Otherwise subList returns
            // a view of the shared cached list.
            List<Entry> slice = (from >= all.size()) ? List.of() : all.subList(from, to);

            return new PageResult(page, totalPages, slice);
        });
    }

    private static List<Entry> computeAllEntries(MinecraftServer server) {
        Set<UUID> uuids = findKnownCobblemonPokedexUuids(server);
        int totalSpecies = computeTotalSpecies();

        List<Entry> entries = new ArrayList<>(uuids.size());

        for (UUID uuid : uuids) {
            final PokedexManager manager;
            try {
                // Players whose Pokédex data fails to load are left off the board rather than
                // aborting the scan.
                manager = Cobblemon.playerDataManager.getPokedexData(uuid);
            } catch (Exception e) {
                continue;
            }

            int shinySeenSpecies = computeShinySeenSpecies(manager);
            // For example, 30 shiny species out of 1000 gives 3.0. A zero total yields 0 instead
            // of dividing by zero.
            float percent = totalSpecies == 0 ? 0f : (shinySeenSpecies * 100f / totalSpecies);

            String name = resolvePlayerName(server, uuid).orElse(shortUuid(uuid));
            entries.add(new Entry(uuid, name, percent, shinySeenSpecies, totalSpecies));
        }

        // Sorted by percentage descending, then by shiny count descending, then by name ignoring
        // case.
        entries.sort(Comparator.comparing(Entry::shinyPercent, Comparator.reverseOrder())
                .thenComparing(Entry::shinySeenSpecies, Comparator.reverseOrder())
                .thenComparing(Entry::name, String.CASE_INSENSITIVE_ORDER));

        return entries;
    }

    /**
     * A species counts once if any of its forms has "shiny" among its seen shiny states. The set
     * dedupes entries that share a species id.
     */
    private static int computeShinySeenSpecies(PokedexManager manager) {
        Set<Object> shinySpecies = new HashSet<>();
        for (PokedexEntry entry : DexEntries.INSTANCE.getEntries().values()) {
            boolean sawShiny = false;
            for (PokedexForm form : entry.getForms()) {
                Set<String> states = manager.getSeenShinyStates(entry, form);
                if (states.contains("shiny")) {
                    sawShiny = true;
                    break;
                }
            }
            if (sawShiny) {
                shinySpecies.add(entry.getSpeciesId());
            }
        }
        return shinySpecies.size();
    }

    private static Set<UUID> findKnownCobblemonPokedexUuids(MinecraftServer server) {
        // The pokedex folder is looked up beside the path returned for class_5218.field_24182,
        // under its parent.
        Path worldRoot = server.method_27050(class_5218.field_24182).getParent();

        Path pokedexDir = worldRoot.resolve("pokedex");
        Set<UUID> uuids = new HashSet<>();

        if (!Files.exists(pokedexDir)) {
            return uuids;
        }

        // The walk recurses into subfolders. An I/O error stops it silently and keeps the UUIDs
        // collected so far.
        try (var walk = Files.walk(pokedexDir)) {
            walk.filter(Files::isRegularFile)
                    .forEach(path -> {
                        String fileName = path.getFileName().toString();
                        var m = UUID_FILE.matcher(fileName);
                        if (!m.find()) return;

                        try {
                            // A match made only of dashes or in the wrong grouping is rejected by
                            // fromString and skipped.
                            uuids.add(UUID.fromString(m.group(1)));
                        } catch (IllegalArgumentException ignored) {
                        }
                    });
        } catch (IOException | UncheckedIOException ignored) {
        }

        return uuids;
    }

    /**
     * Counts distinct species ids, matching how computeShinySeenSpecies counts, so the percentage
     * never exceeds 100.
     */
    private static int computeTotalSpecies() {
        Set<Object> speciesIds = new HashSet<>();
        for (PokedexEntry entry : DexEntries.INSTANCE.getEntries().values()) {
            speciesIds.add(entry.getSpeciesId());
        }
        return speciesIds.size();
    }

    private static Optional<String> resolvePlayerName(MinecraftServer server, UUID uuid) {
        // Checks online players first, then the cached profiles. Any failure in the lookup yields
        // an empty name.
        class_3222 online = server.method_3760().method_14602(uuid);
        if (online != null) {
            return Optional.ofNullable(online.method_7334().getName());
        }
        try {
            Optional<GameProfile> cached = server.method_3793().method_14512(uuid);
            return cached.map(GameProfile::getName);
        } catch (Exception ignored) {
            return Optional.empty();
        }
    }

    /**
     * Used as the display name when no name resolves: the first 8 characters of the UUID string.
     */
    private static String shortUuid(UUID uuid) {
        String s = uuid.toString();
        return s.substring(0, Math.min(8, s.length()));
    }
}
