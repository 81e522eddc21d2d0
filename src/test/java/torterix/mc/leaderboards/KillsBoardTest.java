/*
 * Checks the Kills tab and its search on a world where ten named players have a Pokédex and eleven
 * UUIDs have kills. The first nine get 20 down to 12 and Red gets 3. One UUID with no Pokédex and
 * no name gets 11. The Pokédex tab then holds exactly ten entries.
 */
package torterix.mc.leaderboards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import example.Game;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 11 and the search on the Kills tab: eleven players with kills; ten with a Pokédex, exactly one page. */
class KillsBoardTest {
    static final List<String> NAMES = List.of("Ash", "Misty", "Brock", "Gary", "Dawn", "May", "Serena", "Cynthia", "Lance", "Red");

    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        TestWorld world = new TestWorld(dir);
        JsonObject kills = new JsonObject();
        for (int i = 0; i < NAMES.size(); i++) {
            UUID uuid = world.player(NAMES.get(i), i + 1, 0);
            // For i < 9 this is 20 - i, giving 20 to 12. The tenth player, Red, gets 3.
            kills.addProperty(uuid.toString(), i < 9 ? 20 - i : 3);
        }
        // A random UUID never put in the user cache, so its row reads Unknown. With 11 kills it
        // ranks tenth, between Lance (12) and Red (3).
        kills.addProperty(UUID.randomUUID().toString(), 11);
        world.write("config/leaderboards/kills.json", kills.toString());
        game = world.start("Steve");
    }

    @BeforeEach
    void closeScreen() {
        // Clears the open screen so each test begins with none.
        game.client.method_1507(null);
    }

    @Test
    void killsBoardRanksByKillsWithUnknownNames() throws Exception {
        game.act("/lb");
        game.act("click Kills");
        // Eleven entries make two pages of ten.
        assertTrue(game.screen().contains("Page 1 / 2"));
        assertEquals(List.of("#1 - Ash", "#2 - Misty", "#3 - Brock", "#4 - Gary", "#5 - Dawn", "#6 - May",
                "#7 - Serena", "#8 - Cynthia", "#9 - Lance", "#10 - Unknown"), TestWorld.rows(game));
        assertTrue(game.screen().contains("20 KOs"));
        game.act("click Next >");
        assertEquals(List.of("#11 - Red"), TestWorld.rows(game));
        assertTrue(game.screen().contains("3 KOs"));
    }

    @Test
    void searchOnTheKillsTabOpensThePageHoldingThePlayer() throws Exception {
        game.act("/lb");
        game.act("click Kills");
        // Matching ignores case: red finds Red and opens page 2.
        game.act("search red");
        assertEquals(List.of("#11 - Red"), TestWorld.rows(game));
        // With no match, the screen goes back to page 1 rather than staying on page 2.
        game.act("search Nobody");
        assertTrue(game.screen().contains("Page 1 / 2"));
    }

    @Test
    void exactlyTenPlayersMakeOnePage() throws Exception {
        game.act("/lb");
        // Ten Pokédex entries fill one page, so there is no page label and Next is inactive.
        assertEquals(10, TestWorld.rows(game).size());
        assertFalse(game.screen().contains("Page"));
        assertTrue(game.screen().contains("[Next >] (inactive)"));
    }
}
