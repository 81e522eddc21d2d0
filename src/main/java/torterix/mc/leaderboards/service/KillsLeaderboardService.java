/*
 * Counts kills per player UUID in memory and serves them as a ranked leaderboard in pages of ten.
 * init hooks load to server start and save to server stop, both using kills.json under the
 * leaderboards config folder; addKill only changes the in-memory map. Pages are cut from a sorted,
 * ranked list that is rebuilt asynchronously from the map and cached for five minutes, so new
 * kills show on the board only after the cache expires.
 */
package torterix.mc.leaderboards.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public class KillsLeaderboardService {

    /**
     * One leaderboard row; in the built list, rank is 1-based, in kill order.
     */
    public record Entry(UUID uuid, String name, int kills, int rank) {
    }

    public record PageResult(int page, int totalPages, List<Entry> entries) {
    }

    /**
     * Live kill counts keyed by player. This map, not the cache, is what save writes and what each
     * rebuild reads.
     */
    private static final Map<UUID, Integer> killsMap = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final long CACHE_TTL_MS = 300_000L;
    /**
     * Null until the first rebuild; together with lastCacheTime, it decides whether
     * getAllEntriesAsync can answer at once.
     */
    private static List<Entry> cachedEntries = null;
    private static long lastCacheTime = 0;
    /** Set when the file exists but could not be read, so that save leaves it as it is. */
    private static boolean loadFailed = false;

    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(KillsLeaderboardService::load);
        ServerLifecycleEvents.SERVER_STOPPING.register(KillsLeaderboardService::save);
    }

    public static void addKill(UUID playerUuid) {
        // A player without an entry starts at 0, so their first kill stores 1.
        killsMap.put(playerUuid, killsMap.getOrDefault(playerUuid, 0) + 1);
    }

    /**
     * Directory creation failures are ignored; a later write to the returned path would then fail
     * and be printed by save.
     */
    private static Path getSaveFile(MinecraftServer server) {
        Path dir = FabricLoader.getInstance().getConfigDir().resolve("leaderboards");
        if (!Files.exists(dir)) {
            try {
                Files.createDirectories(dir);
            } catch (Exception e) {
                // ignore
            }
        }
        return dir.resolve("kills.json");
    }

    public static void load(MinecraftServer server) {
        Path file = getSaveFile(server);
        // Reset on each load, so a later successful load lets save write again.
        loadFailed = false;
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                Map<UUID, Integer> loaded = GSON.fromJson(reader, new TypeToken<Map<UUID, Integer>>() {
                }.getType());
                if (loaded != null) {
                    // Loaded counts are merged into the map rather than replacing it: a UUID
                    // present in both keeps the file's value, and UUIDs found only in memory
                    // remain.
                    killsMap.putAll(loaded);
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadFailed = true;
            }
        }
    }

    /**
     * Does nothing after a failed load, so the stored counts are not overwritten; kills counted
     * since then are not written.
     */
    public static void save(MinecraftServer server) {
        if (loadFailed)
            return;
        Path file = getSaveFile(server);
        try (Writer writer = Files.newBufferedWriter(file)) {
            GSON.toJson(killsMap, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps the requested page into 1..totalPages, and an empty board counts as one empty page.
     * For 23 entries, totalPages is ceil(2.3) = 3, and a request for page 5 becomes page 3,
     * covering indices 20 to 23. The entries are a subList view of the cached list.
     */
    public static CompletableFuture<PageResult> getKillsPageAsync(MinecraftServer server, int page) {
        return getAllEntriesAsync(server).thenApply(entries -> {
            int pageSize = 10;
            int totalPages = (int) Math.ceil((double) entries.size() / pageSize);
            if (totalPages == 0)
                totalPages = 1;
            int currentPage = Math.max(1, Math.min(page, totalPages));
            int fromIndex = (currentPage - 1) * pageSize;
            int toIndex = Math.min(fromIndex + pageSize, entries.size());

            List<Entry> pageEntries = entries.subList(fromIndex, toIndex);
            return new PageResult(currentPage, totalPages, pageEntries);
        });
    }

    public static synchronized CompletableFuture<List<Entry>> getAllEntriesAsync(MinecraftServer server) {
        // A cache younger than CACHE_TTL_MS (five minutes) is returned without reading the map.
        if (cachedEntries != null && (System.currentTimeMillis() - lastCacheTime) < CACHE_TTL_MS) {
            return CompletableFuture.completedFuture(cachedEntries);
        }

        return CompletableFuture.supplyAsync(() -> {
            List<Entry> entries = new ArrayList<>();
            killsMap.forEach((uuid, kills) -> {
                // Names come from the server's profile cache; a UUID with no cached profile shows
                // as Unknown.
                String name = server.method_3793().method_14512(uuid)
                        .map(GameProfile::getName).orElse("Unknown");
                entries.add(new Entry(uuid, name, kills, 0)); // rank 0 for now
            });

            // Highest kills first. Players with equal counts keep the order the map iterated them
            // in and still receive different consecutive ranks.
            entries.sort((a, b) -> Integer.compare(b.kills(), a.kills()));

            // Assign ranks
            List<Entry> ranked = new ArrayList<>();
            int rank = 1;
            for (Entry e : entries) {
                ranked.add(new Entry(e.uuid(), e.name(), e.kills(), rank++));
            }

            // Uses the same class lock the method holds, so the cache fields are written under the
            // lock that the freshness check reads them under.
            synchronized (KillsLeaderboardService.class) {
                cachedEntries = ranked;
                lastCacheTime = System.currentTimeMillis();
            }

            return ranked;
        });
    }
}
