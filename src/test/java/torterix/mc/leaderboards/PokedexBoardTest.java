/*
 * Checks the Pokédex and Shiny boards, the screen layout and search on one shared world of twelve
 * ranked players, built once. Besides ten named players it holds a Pokédex whose UUID has no
 * cached name and one two folders deep. It also holds files that must add no row: one not named by
 * a UUID, one named by dashes, a .nbt.bak copy, and a file for Ghost that does not load. Each test
 * closes the screen first, so /lb opens afresh.
 */
package torterix.mc.leaderboards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Game;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 9, 10, 12 and 13 on one world of twelve ranked players: the boards, the screen and the search. */
class PokedexBoardTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        TestWorld world = new TestWorld(dir);
        world.player("Leaf", 18, 3);
        world.player("Lance", 17, 0);
        world.player("May", 16, 1);
        world.player("Brock", 15, 2);
        // Bob and adam tie on 11 caught, so the name order, ignoring case, ranks adam first.
        world.player("Bob", 11, 0);
        world.player("adam", 11, 2);
        world.player("Cynthia", 9, 3);
        world.player("Misty", 8, 1);
        world.player("Red", 4, 1);
        world.player("Serena", 3, 2);
        // Not in the user cache: shown by the start of its UUID.
        world.pokedex("world/pokedex/0f/0f0f0f0f-0000-4000-8000-000000000000.nbt", 2, 0);
        // Two folders deep.
        UUID gary = Game.offlineUuid("Gary");
        // Gary is in the user cache, but his file lies two folders below the root instead of one.
        world.name(gary, "Gary");
        world.pokedex("world/pokedex/deep/er/" + gary + ".nbt", 1, 3);
        // Files that are no player's Pokédex, and one that does not load.
        world.pokedex("world/pokedex/readme.nbt", 20, 0);
        // As long as a UUID string but all dashes, so it must not rank either.
        world.pokedex("world/pokedex/------------------------------------.nbt", 20, 0);
        world.player("Ghost", 0, 0);
        // Ends in .nbt.bak rather than .nbt, so this full Pokédex must not count for Ghost.
        world.pokedex("world/pokedex/" + Game.offlineUuid("Ghost") + ".nbt.bak", 20, 0);
        // Text that does not load as Pokédex data. Ghost must add no row to either board.
        world.write("world/pokedex/" + Game.offlineUuid("Ghost") + ".nbt", "caught\n");
        game = world.start("Steve");
    }

    @BeforeEach
    void closeScreen() {
        game.client.method_1507(null);
    }

    @Test
    void pokedexBoardRanksByPercentThenNameIgnoringCaseTenAPage() throws Exception {
        game.act("/lb");
        assertEquals(List.of("#1 - Leaf", "#2 - Lance", "#3 - May", "#4 - Brock", "#5 - adam", "#6 - Bob",
                "#7 - Cynthia", "#8 - Misty", "#9 - Red", "#10 - Serena"), TestWorld.rows(game));
    }

    @Test
    void onlyFilesNamedByAPlayersUuidCountAtAnyDepth() throws Exception {
        game.act("/lb");
        game.act("click Next >");
        assertTrue(game.screen().contains("Page 2 / 2"));
        // The uncached UUID shows its first eight characters, and Gary's nested file is found.
        assertEquals(List.of("#11 - 0f0f0f0f", "#12 - Gary"), TestWorld.rows(game));
    }

    @Test
    void shinyBoardRanksSpeciesSeenShiny() throws Exception {
        game.act("/lb");
        game.act("click Shiny");
        // Sorted by shiny count, then name ignoring case. Cynthia, Gary and Leaf have 3, then
        // adam, Brock and Serena have 2, then May, Misty and Red have 1. 0f0f0f0f, Bob and Lance
        // have 0, with the digit sorting before letters.
        assertEquals(List.of("#1 - Cynthia", "#2 - Gary", "#3 - Leaf", "#4 - adam", "#5 - Brock", "#6 - Serena",
                "#7 - May", "#8 - Misty", "#9 - Red", "#10 - 0f0f0f0f"), TestWorld.rows(game));
        // Cynthia saw 3 of 20 shiny, which is 15.0%.
        assertTrue(game.screen().contains("15.0% shiny (3/20)"));
        game.act("click Next >");
        assertEquals(List.of("#11 - Bob", "#12 - Lance"), TestWorld.rows(game));
    }

    @Test
    void screenPagesAndSwitchesTabs() throws Exception {
        game.act("/lb");
        String screen = game.screen();
        // Each screen line starts with its x and y. The face sits 2 above the row text on the same
        // row.
        assertTrue(screen.contains("  93   56  [face minecraft:skins/leaf]"));
        assertTrue(screen.contains(" 105   58  #1 - Leaf"));
        // Leaf caught 18 of 20, which is 90.0%.
        assertTrue(screen.contains(" 255   58  90.0% (18/20)"));
        assertTrue(screen.contains("Page 1 / 2"));
        assertTrue(screen.contains("[< Prev] (inactive)"));
        // Next ends its line with no inactive mark, so it is live on page 1 of 2.
        assertTrue(screen.contains("[Next >]\n"));

        game.act("click Next >");
        assertTrue(game.screen().contains("[Next >] (inactive)"));
        game.act("click < Prev");
        assertEquals("#1 - Leaf", TestWorld.rows(game).get(0));

        game.act("click Kills");
        // This world has no kills file, so the Kills tab is empty and shows no page label.
        assertEquals(List.of(), TestWorld.rows(game));
        assertFalse(game.screen().contains("Page"));
        assertTrue(game.screen().contains("[Kills] (inactive)"));
    }

    @Test
    void searchOpensThePageHoldingThePlayer() throws Exception {
        game.act("/lb");
        // An uppercase search still finds Gary, second on page 2.
        game.act("search GARY");
        assertEquals("#12 - Gary", TestWorld.rows(game).get(1));

        game.act("search Nobody");
        // With no match, the screen goes back to page 1.
        assertTrue(game.screen().contains("Page 1 / 2"));

        game.act("click Next >");
        // An empty search keeps the current page, unlike the failed search above, which went back
        // to page 1.
        game.act("search ");
        assertTrue(game.screen().contains("Page 2 / 2"));

        game.act("click Shiny");
        // Search uses the open tab. On Shiny, Bob is on page 2.
        game.act("search bob");
        assertEquals(List.of("#11 - Bob", "#12 - Lance"), TestWorld.rows(game));
    }
}
