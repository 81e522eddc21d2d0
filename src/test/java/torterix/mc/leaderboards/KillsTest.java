package torterix.mc.leaderboards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import example.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 8: battle victories counted, saved on stop, and merged with the file on the next start; a file that does not load is kept. */
class KillsTest {
    @TempDir
    Path dir;

    @Test
    void victoriesAreCountedSavedOnStopAndMergedWithTheFileOnStart() throws Exception {
        TestWorld world = new TestWorld(dir);
        Game game = world.start("Steve");
        game.act("win");
        game.act("win");
        game.act("/lb");
        game.act("click Kills");
        assertEquals(List.of("#1 - Steve"), TestWorld.rows(game));
        assertTrue(game.screen().contains("2 KOs"));
        game.stop();

        Path file = dir.resolve("config/leaderboards/kills.json");
        String steve = Game.offlineUuid("Steve").toString();
        assertEquals(2, JsonParser.parseString(Files.readString(file)).getAsJsonObject().get(steve).getAsInt());

        String other = UUID.randomUUID().toString();
        Files.writeString(file, "{\"" + other + "\": 5}");
        world.start("Steve").stop();
        JsonObject merged = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(2, merged.get(steve).getAsInt());
        assertEquals(5, merged.get(other).getAsInt());

        // A file that does not load is left as it is on stop; the next good load saves again.
        Files.writeString(file, "{\"" + other + "\": 5");
        Game broken = world.start("Steve");
        broken.act("win");
        broken.stop();
        assertEquals("{\"" + other + "\": 5", Files.readString(file));
        Files.writeString(file, "{}");
        world.start("Steve").stop();
        assertEquals(3, JsonParser.parseString(Files.readString(file)).getAsJsonObject().get(steve).getAsInt());
    }
}
