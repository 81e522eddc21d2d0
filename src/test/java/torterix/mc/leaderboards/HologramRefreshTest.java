/*
 * Checks that placed columns are rebuilt from config/leaderboards.json on server tick 6000 and not
 * before. After placing, the pokedex anchor's x is changed on disk. The stands must stay the same
 * objects through tick 5999 and move to x 5 one tick later.
 */
package torterix.mc.leaderboards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import example.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1531;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 6: the columns are rebuilt from the config on the 6000th tick, and not before. */
class HologramRefreshTest {
    @TempDir
    Path dir;

    @Test
    void columnsAreRebuiltFromTheConfigOnThe6000thTick() throws Exception {
        TestWorld world = new TestWorld(dir);
        world.player("Ash", 5, 1);
        Game game = world.start("Steve");
        game.act("/lb holo pokedex");
        List<class_1531> placed = game.stands();
        Path config = dir.resolve("config/leaderboards.json");
        // Moves the saved x from 0 to 5 behind the game's back, so only a rebuild read from the
        // file can show it.
        Files.writeString(config, Files.readString(config).replaceFirst("\"x\": 0.0", "\"x\": 5.0"));

        // Advances to exactly tick 5999 whatever count start already ran. runTasks drains queued
        // server work, so an early rebuild would show here.
        game.tick(5999 - game.server.getTicks());
        game.server.runTasks();
        assertEquals(placed, game.stands());

        game.tick(1);
        game.server.runTasks();
        assertNotEquals(placed, game.stands());
        assertEquals("5.00 64.50 0.00  Pokédex Leaderboard", game.standsText().split("\n")[0]);
        // Two stands: the title and the one row for Ash.
        assertEquals(2, game.stands().size());
    }
}
