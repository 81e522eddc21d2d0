/*
 * Checks /leaderboard and /lb on one world, built once and shared by every test, with two ranked
 * players. Both command names open the Pokédex tab. A level 0 caller cannot reach the holo or
 * remove branches. A source built from the server gets 0 back and changes nothing. Stands and
 * config left by one test stay for the next, so tests compare counts taken at their start rather
 * than fixed numbers.
 */
package torterix.mc.leaderboards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import example.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2168;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 3: /leaderboard and /lb; who may place and remove holograms. */
class CommandTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        TestWorld world = new TestWorld(dir);
        world.player("Ash", 2, 0);
        world.player("Misty", 6, 0);
        // Only Steve joins. Ash and Misty exist only as Pokédex files and user cache names.
        game = world.start("Steve");
    }

    @Test
    void leaderboardAndLbOpenThePokedexTabOnPageOne() throws Exception {
        for (String command : List.of("leaderboard", "lb")) {
            game.client.method_1507(null);
            // A player at level 0 gets 1 back from the command. The console test below expects 0
            // from the same commands.
            assertEquals(1, game.command(command, 0));
            game.settle();
            // Misty has 6 caught and Ash has 2, so Misty ranks first.
            assertEquals(List.of("#1 - Misty", "#2 - Ash"), TestWorld.rows(game));
            assertTrue(game.screen().contains("[Pokédex] (inactive)"));
        }
    }

    @Test
    void levelZeroCannotPlaceOrRemoveHolograms() throws Exception {
        int stands = game.stands().size();
        for (String command : List.of("lb holo pokedex", "leaderboard holo kills", "lb remove all", "leaderboard remove shiny")) {
            // At level 0 these commands fail at parse time as unknown or incomplete, not as a
            // runtime refusal.
            CommandSyntaxException e = assertThrows(CommandSyntaxException.class, () -> game.command(command, 0));
            assertTrue(e.getMessage().contains("Unknown or incomplete command"));
        }
        // Even at level 4, holo with no board name is incomplete and throws.
        assertThrows(CommandSyntaxException.class, () -> game.command("lb holo", 4));
        game.settle();
        // The stand count is unchanged, so no refused command spawned anything.
        assertEquals(stands, game.stands().size());
    }

    @Test
    void fromTheConsoleCommandsReturnZeroAndSendNothing() throws Exception {
        // A shiny column is placed first, so a console remove would have a stand to take down and
        // a flag to change.
        game.act("/lb holo shiny");
        String config = Files.readString(dir.resolve("config/leaderboards.json"));
        int stands = game.stands().size();
        game.client.method_1507(null);

        // Built from the server at level 4, so permission is not what stops the commands below.
        // Level 4 already gets past the holo branch in the test above.
        class_2168 console = new class_2168(game.server, null, 4);
        for (String command : List.of("lb", "leaderboard", "lb holo pokedex", "lb holo kills", "lb remove all", "lb remove shiny")) {
            assertEquals(0, game.server.getCommandDispatcher().execute(command, console));
        }
        game.settle();
        // No screen was opened on the client by any of the console commands.
        assertNull(game.client.field_1755);
        assertEquals(stands, game.stands().size());
        // The config text is unchanged, so neither remove cleared a flag.
        assertEquals(config, Files.readString(dir.resolve("config/leaderboards.json")));
    }
}
