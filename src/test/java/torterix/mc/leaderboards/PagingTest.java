/*
 * Checks page clamping on all three boards. On an empty world any requested page shows a single
 * page with no label. With 23 players, a page below 1 gives page 1 and a page past the last gives
 * page 3 of 3. Requests go straight out as client payloads rather than through the screen buttons.
 */
package torterix.mc.leaderboards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Game;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_8710;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import torterix.mc.leaderboards.network.payload.RequestKillsLeaderboardPagePayload;
import torterix.mc.leaderboards.network.payload.RequestPokedexLeaderboardPagePayload;
import torterix.mc.leaderboards.network.payload.RequestShinyLeaderboardPagePayload;

/** Page counts and clamping: no entries, then 23. */
class PagingTest {
    @TempDir
    Path dir;

    @Test
    void pagesAreClampedFromOneToTheLastAndAnEmptyBoardHasOne() throws Exception {
        TestWorld world = new TestWorld(dir);
        Game game = world.start("Steve");
        game.act("/lb");
        assertEquals(List.of(), TestWorld.rows(game));
        assertFalse(game.screen().contains("Page"));
        assertTrue(game.screen().contains("[Next >] (inactive)"));
        // Page 0 and page 4 both land on the one page an empty board has.
        for (int page : new int[] {0, 4}) {
            game.client.method_1507(null);
            request(game, new RequestKillsLeaderboardPagePayload(page));
            assertTrue(game.screen().contains("[Kills] (inactive)"));
            assertFalse(game.screen().contains("Page"));
        }

        // An empty board is not cached: players found later show at once.
        for (int i = 1; i <= 23; i++) {
            // i % 20 caught gives P20 zero and P1 to P19 one to nineteen. All 23 still count as
            // entries.
            world.player("P" + i, i % 20, 0);
        }
        // 23 entries make ceil(23 / 10) = 3 pages. Page 9 clamps to 3, which holds ranks 21 to 23.
        request(game, new RequestPokedexLeaderboardPagePayload(9));
        assertTrue(game.screen().contains("Page 3 / 3"));
        assertEquals(3, TestWorld.rows(game).size());
        assertTrue(TestWorld.rows(game).get(0).startsWith("#21 - "));
        request(game, new RequestPokedexLeaderboardPagePayload(0));
        assertTrue(game.screen().contains("Page 1 / 3"));
        assertEquals(10, TestWorld.rows(game).size());
        // -2 clamps to page 1 on the shiny board as well.
        request(game, new RequestShinyLeaderboardPagePayload(-2));
        assertTrue(game.screen().contains("Page 1 / 3"));
        request(game, new RequestShinyLeaderboardPagePayload(4));
        assertTrue(game.screen().contains("Page 3 / 3"));
    }

    /**
     * Sends from the client, then waits until the server's reply has been handled before the
     * caller reads the screen.
     */
    private static void request(Game game, class_8710 payload) {
        ClientPlayNetworking.send(payload);
        game.settle();
    }
}
