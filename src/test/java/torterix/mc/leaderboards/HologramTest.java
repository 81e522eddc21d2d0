/*
 * Covers placing, using, removing and restoring hologram columns on a fresh world for each test.
 * The twelve players TrainerN have N caught and N mod 4 shiny. placeAll puts the pokedex column at
 * the spawn, the shiny column at 40,70,0 and the kills column at 80,64,0. Tests read both the
 * stand text and the holograms object saved on disk. Restarts go through the same TestWorld, so
 * saved flags carry over between games.
 */
package torterix.mc.leaderboards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import example.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1531;
import net.minecraft.class_2561;
import net.minecraft.class_3966;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 4 to 7: placing, using, removing and restoring the holograms. */
class HologramTest {
    @TempDir
    Path dir;
    TestWorld world;
    Game game;

    @BeforeEach
    void start() throws Exception {
        world = new TestWorld(dir);
        for (int i = 1; i <= 12; i++) {
            // i % 4 gives shiny counts 1, 2, 3, 0 repeating, so the shiny order differs from the
            // caught order.
            world.player("Trainer" + i, i, i % 4);
        }
        game = world.start("Steve");
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    /**
     * Reads the file again on each call, so it shows what the last command saved.
     */
    JsonObject holograms() throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("config/leaderboards.json")))
                .getAsJsonObject().getAsJsonObject("holograms");
    }

    void placeAll() throws Exception {
        game.act("/lb holo pokedex");
        // Moving before each holo keeps the three columns apart, so tests can tell them apart by
        // x.
        game.player.method_5814(40, 70, 0);
        game.act("/lb holo shiny");
        game.player.method_5814(80, 64, 0);
        game.act("/lb holo kills");
    }

    @Test
    void holoPlacesAColumnAtThePlayerAndSavesItsAnchor() throws Exception {
        game.player.method_5814(3, 64, -2);
        game.act("/lb holo pokedex");
        List<String> lines = List.of(game.standsText().split("\n"));
        // A title and ten rows, one page's worth, though there are twelve players.
        assertEquals(11, lines.size());
        // The title sits 0.5 above the player's y. Rows step down 0.25 each, so row 10 is at 64.5
        // - 10 * 0.25 = 62.00.
        assertEquals("3.00 64.50 -2.00  Pokédex Leaderboard", lines.get(0));
        // Trainer12 caught 12 of 20, which is 60.0%.
        assertEquals("3.00 64.25 -2.00  #1 - Trainer12 60.0% (12/20)", lines.get(1));
        assertEquals("3.00 62.00 -2.00  #10 - Trainer3 15.0% (3/20)", lines.get(10));

        JsonObject holograms = holograms();
        assertTrue(holograms.get("enabledPokedex").getAsBoolean());
        assertEquals(64.5, holograms.getAsJsonObject("pokedexPos").get("y").getAsDouble());
        assertEquals("minecraft:overworld", holograms.get("dimension").getAsString());
    }

    @Test
    void holoAgainTakesTheOldColumnDownAndKeepsTheOthers() throws Exception {
        placeAll();
        // The player is still at 80,64,0 from placeAll, so the pokedex column moves there.
        game.act("/lb holo pokedex");
        String stands = game.standsText();
        assertTrue(stands.contains("80.00 64.50 0.00  Pokédex Leaderboard"));
        // No stand is left at x 0, so the old pokedex column at the spawn was taken down.
        assertTrue(List.of(stands.split("\n")).stream().noneMatch(line -> line.startsWith("0.00 ")));
        assertTrue(stands.contains("40.00 70.50 0.00  Shiny Leaderboard"));
        assertTrue(stands.contains("80.00 64.50 0.00  §c⚔ Kills ⚔"));
    }

    @Test
    void usingAHologramOpensItsTab() throws Exception {
        placeAll();
        // Uses the stand named by the shiny title. Twelve players make page 1 of 2.
        game.act("use Shiny Leaderboard");
        assertTrue(game.screen().contains("[Shiny] (inactive)"));
        assertTrue(game.screen().contains("Page 1 / 2"));
        game.act("click Pokédex");
        assertEquals("#1 - Trainer12", TestWorld.rows(game).get(0));

        game.client.method_1507(null);
        // The kills title carries a colour code, so it is used by its visible word.
        game.act("use Kills");
        assertTrue(game.screen().contains("[Kills] (inactive)"));

        // A stand of the same type that is no leaderboard title. The callback must return
        // field_5811 for it, the value this test expects for stands the mod leaves alone.
        class_1531 statue = class_1299.field_6131.method_5883(game.server.getOverworld());
        statue.method_5665(class_2561.method_43470("Statue"));
        game.server.getOverworld().method_8649(statue);
        assertEquals(class_1269.field_5811, UseEntityCallback.EVENT.invoker()
                .interact(game.player, game.server.getOverworld(), class_1268.MAIN_HAND, statue, new class_3966(statue)));
    }

    @Test
    void removeTakesColumnsDownAndDisablesThem() throws Exception {
        placeAll();
        // Removing one board leaves the other columns and flags as they were.
        game.act("/lb remove kills");
        assertFalse(game.standsText().contains("Kills"));
        assertTrue(game.standsText().contains("Shiny Leaderboard"));
        assertFalse(holograms().get("enabledKills").getAsBoolean());
        assertTrue(holograms().get("enabledShiny").getAsBoolean());

        // all takes every column down and clears each flag.
        game.act("/lb remove all");
        assertEquals(List.of(), game.stands());
        assertFalse(holograms().get("enabledPokedex").getAsBoolean() || holograms().get("enabledShiny").getAsBoolean());
    }

    @Test
    void enabledHologramsAreRestoredWhenTheServerStarts() throws Exception {
        placeAll();
        // The shiny flag is saved false before stop, so the restart must spawn only pokedex and
        // kills.
        game.act("/lb remove shiny");
        game.stop();
        game = world.start("Steve");
        String stands = game.standsText();
        // The pokedex anchor placed at the spawn is read back from the saved config.
        assertTrue(stands.contains("0.00 64.50 0.00  Pokédex Leaderboard"));
        assertTrue(stands.contains("80.00 64.50 0.00  §c⚔ Kills ⚔"));
        assertFalse(stands.contains("Shiny"));
    }

    @Test
    void aDimensionThatDoesNotParseSpawnsNothingButFlagsAreSaved() throws Exception {
        placeAll();
        game.stop();
        Path config = dir.resolve("config/leaderboards.json");
        // A dimension string that does not parse as an identifier.
        Files.writeString(config, Files.readString(config).replace("minecraft:overworld", "Not A World!"));
        game = world.start("Steve");
        // Nothing is spawned for a dimension that does not parse.
        assertEquals(List.of(), game.stands());

        // Remove still saves the flag, and writes the unparsed dimension back unchanged.
        game.act("/lb remove pokedex");
        assertFalse(holograms().get("enabledPokedex").getAsBoolean());
        assertTrue(holograms().get("enabledShiny").getAsBoolean());
        assertEquals("Not A World!", holograms().get("dimension").getAsString());
    }
}
