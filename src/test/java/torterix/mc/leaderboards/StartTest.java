/*
 * Checks start-up and wire format on one shared world where Ash has 4 caught and 1 shiny. Server
 * start writes a default config and registers /lb. The client's receivers open a screen from an
 * open payload, and later payloads reuse it. Data generation yields one pack, and every payload's
 * stream codec reads back exactly what it wrote with no bytes left over.
 */
package torterix.mc.leaderboards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import example.Game;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import torterix.mc.leaderboards.network.payload.OpenKillsLeaderboardPayload;
import torterix.mc.leaderboards.network.payload.OpenPokedexLeaderboardPayload;
import torterix.mc.leaderboards.network.payload.OpenShinyLeaderboardPayload;
import torterix.mc.leaderboards.network.payload.RequestKillsLeaderboardPagePayload;
import torterix.mc.leaderboards.network.payload.RequestPokedexLeaderboardPagePayload;
import torterix.mc.leaderboards.network.payload.RequestSearchPlayerPayload;
import torterix.mc.leaderboards.network.payload.RequestShinyLeaderboardPagePayload;

/** Jobs 1, 2 and 14: the server, client and data generation entrypoints; the payloads' wire format. */
class StartTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        TestWorld world = new TestWorld(dir);
        world.player("Ash", 4, 1);
        game = world.start("Steve");
    }

    @Test
    void serverStartWritesTheDefaultConfigAndRegistersTheCommands() throws Exception {
        // The config exists after start with no hologram placed. Every board flag is false and the
        // dimension is the overworld.
        JsonObject holograms = JsonParser.parseString(Files.readString(dir.resolve("config/leaderboards.json")))
                .getAsJsonObject().getAsJsonObject("holograms");
        assertEquals("minecraft:overworld", holograms.get("dimension").getAsString());
        assertFalse(holograms.get("enabledPokedex").getAsBoolean() || holograms.get("enabledShiny").getAsBoolean()
                || holograms.get("enabledKills").getAsBoolean());
        assertEquals(16, holograms.get("radiusCleanup").getAsInt());

        game.act("/lb");
        assertEquals(List.of("#1 - Ash"), TestWorld.rows(game));
    }

    @Test
    void clientReceiversOpenTheScreenThenUpdateItsTabs() {
        // Clears the screen so the first payload has to open a new one.
        game.client.method_1507(null);
        UUID ash = Game.offlineUuid("Ash");
        // Page 2 of 3 with one entry shows rank (2 - 1) * 10 + 1 = 11, so the rank comes from the
        // page sent.
        ServerPlayNetworking.send(game.player, new OpenShinyLeaderboardPayload(2, 3,
                List.of(new OpenShinyLeaderboardPayload.Entry(ash, "Ash", 5f, 1, 20))));
        game.settle();
        // Kept so the later payloads can be checked to reuse this screen object.
        class_437 screen = game.client.field_1755;
        assertTrue(game.screen().contains("Page 2 / 3"));
        assertEquals(List.of("#11 - Ash"), TestWorld.rows(game));
        assertTrue(game.screen().contains("5.0% shiny (1/20)"));
        assertTrue(game.screen().contains("[Shiny] (inactive)"));

        ServerPlayNetworking.send(game.player, new OpenKillsLeaderboardPayload(1, 1,
                List.of(new OpenKillsLeaderboardPayload.Entry(ash, "Ash", 7))));
        game.settle();
        // Same screen object: the kills payload only switches the tab and its rows.
        assertSame(screen, game.client.field_1755);
        assertTrue(game.screen().contains("7 KOs"));

        ServerPlayNetworking.send(game.player, new OpenPokedexLeaderboardPayload(1, 1,
                List.of(new OpenPokedexLeaderboardPayload.Entry(ash, "Ash", 20f, 4, 20))));
        game.settle();
        assertSame(screen, game.client.field_1755);
        // The percent is printed from the float sent, to one decimal.
        assertTrue(game.screen().contains("20.0% (4/20)"));
        assertTrue(game.screen().contains("[Pokédex] (inactive)"));
    }

    @Test
    void dataGenerationCreatesOnePack() {
        FabricDataGenerator generator = new FabricDataGenerator();
        // Runs each fabric-datagen entrypoint the loader finds into the one generator.
        FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)
                .forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
        assertEquals(1, generator.getPacks().size());
    }

    @Test
    void everyPayloadReadsBackWhatWasWritten() {
        UUID ash = Game.offlineUuid("Ash");
        // A non-ASCII name, a zero percent, and the empty lists below are edge cases that must
        // round-trip too.
        roundTrip(OpenPokedexLeaderboardPayload.STREAM_CODEC, new OpenPokedexLeaderboardPayload(2, 5, List.of(
                new OpenPokedexLeaderboardPayload.Entry(ash, "Ash", 12.5f, 3, 20),
                new OpenPokedexLeaderboardPayload.Entry(UUID.randomUUID(), "Émile", 0f, 0, 20))));
        roundTrip(OpenPokedexLeaderboardPayload.STREAM_CODEC, new OpenPokedexLeaderboardPayload(1, 1, List.of()));
        roundTrip(OpenShinyLeaderboardPayload.STREAM_CODEC, new OpenShinyLeaderboardPayload(3, 3, List.of(
                new OpenShinyLeaderboardPayload.Entry(ash, "Ash", 7.5f, 1, 20))));
        roundTrip(OpenShinyLeaderboardPayload.STREAM_CODEC, new OpenShinyLeaderboardPayload(1, 1, List.of()));
        roundTrip(OpenKillsLeaderboardPayload.STREAM_CODEC, new OpenKillsLeaderboardPayload(2, 2, List.of(
                new OpenKillsLeaderboardPayload.Entry(ash, "Ash", 300))));
        roundTrip(OpenKillsLeaderboardPayload.STREAM_CODEC, new OpenKillsLeaderboardPayload(1, 1, List.of()));
        roundTrip(RequestPokedexLeaderboardPagePayload.STREAM_CODEC, new RequestPokedexLeaderboardPagePayload(4));
        // -1 and 1000 survive the codec unchanged, so page clamping is not done while decoding.
        roundTrip(RequestShinyLeaderboardPagePayload.STREAM_CODEC, new RequestShinyLeaderboardPagePayload(-1));
        roundTrip(RequestKillsLeaderboardPagePayload.STREAM_CODEC, new RequestKillsLeaderboardPagePayload(1000));
        roundTrip(RequestSearchPlayerPayload.STREAM_CODEC, new RequestSearchPlayerPayload("Ash", "kills"));
    }

    /**
     * Encodes into a fresh buffer and decodes from the same one. The result must equal the
     * original payload.
     */
    private static <T> void roundTrip(class_9139<class_9129, T> codec, T payload) {
        ByteBuf bytes = Unpooled.buffer();
        class_9129 buf = new class_9129(bytes);
        codec.encode(buf, payload);
        assertEquals(payload, codec.decode(buf));
        // Nothing is left unread, so decode consumes exactly the bytes encode wrote.
        assertEquals(0, bytes.readableBytes());
    }
}
