/*
 * Loads and saves the leaderboard settings as pretty-printed JSON in leaderboards.json under the
 * Fabric config directory. loadOrCreate writes the defaults to disk when the file is absent. When
 * the file cannot be read or parsed, it returns defaults without rewriting it. save writes
 * whatever Data it is given. Data holds one Holograms block whose field initializers supply every
 * default value.
 */
package torterix.mc.leaderboards.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class LeaderboardsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "leaderboards.json";

    private LeaderboardsConfig() {}

    public static Data loadOrCreate() {
        Path dir = FabricLoader.getInstance().getConfigDir();
        Path file = dir.resolve(FILE_NAME);
        if (!Files.exists(file)) {
            Data created = Data.defaults();
            // The defaults are saved before returning so the file exists on the next start; a
            // failed save is swallowed and the defaults are still returned.
            save(created);
            return created;
        }
        try (Reader r = Files.newBufferedReader(file)) {
            Data read = GSON.fromJson(r, Data.class);
            // Gson returns null for an empty file, which falls back to defaults here.
            return read == null ? Data.defaults() : read;
        } catch (IOException | JsonSyntaxException e) {
            // A malformed or unreadable file is left on disk as it is; only in-memory defaults are
            // used.
            return Data.defaults();
        }
    }

    public static void save(Data data) {
        Path dir = FabricLoader.getInstance().getConfigDir();
        Path file = dir.resolve(FILE_NAME);
        // A failure to create the directory is ignored, so save never throws on I/O.
        try { Files.createDirectories(dir); } catch (IOException ignored) {}
        try (Writer w = Files.newBufferedWriter(file)) {
            GSON.toJson(data, w);
        } catch (IOException ignored) {}
    }

    public static final class Data {
        public Holograms holograms = new Holograms();
        public static Data defaults() { return new Data(); }
    }
    public record Position(double x, double y, double z) {}

    /**
     * The three boards share one dimension, line spacing and cleanup radius; each has its own
     * enable flag (all off by default) and position (x at 0, 2 and 4, y 64).
     */
    public static final class Holograms {
        public String dimension = "minecraft:overworld";
        public boolean enabledPokedex = false;
        public boolean enabledShiny = false;
        public boolean enabledKills = false;
        public Position pokedexPos = new Position(0, 64, 0);
        public Position shinyPos = new Position(2, 64, 0);
        public Position killsPos = new Position(4, 64, 0);
        public double lineSpacing = 0.25;
        public int radiusCleanup = 16;
    }
}
