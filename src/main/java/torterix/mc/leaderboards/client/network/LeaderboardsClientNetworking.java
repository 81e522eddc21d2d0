/*
 * Registers client receivers for the three open-leaderboard payloads and converts each wire
 * payload into the client records the screen reads. Each receiver queues its work through
 * context.client().execute, converts the payload, and then either feeds it to the open
 * LeaderboardsScreen or builds a new one, applies the data and opens it. Applying a payload also
 * switches the screen to that board's tab. The pokedex records are declared in this class, while
 * shiny and kills use ShinyClientData and KillsClientData.
 */
package torterix.mc.leaderboards.client.network;

import torterix.mc.leaderboards.client.screen.LeaderboardsScreen;
import torterix.mc.leaderboards.network.payload.OpenKillsLeaderboardPayload;
import torterix.mc.leaderboards.network.payload.OpenPokedexLeaderboardPayload;
import torterix.mc.leaderboards.network.payload.OpenShinyLeaderboardPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class LeaderboardsClientNetworking {

    private LeaderboardsClientNetworking() {}

    public static void initClient() {
        ClientPlayNetworking.registerGlobalReceiver(
                OpenPokedexLeaderboardPayload.TYPE,
                (payload, context) -> {
                    // Conversion and all screen access run inside execute, on the client rather
                    // than directly in the receiver callback.
                    context.client().execute(() -> {
                        Payload converted = convert(payload);

                        class_310 mc = class_310.method_1551();

                        class_437 currentScreen = mc.field_1755;
                        // If a leaderboard screen is already open, its data is replaced in place,
                        // so a page change keeps the same screen and the cached pages of the other
                        // tabs. A freshly created screen starts with empty data for the two tabs
                        // not being applied.
                        if (currentScreen instanceof LeaderboardsScreen screen) {
                            screen.applyPokedexPayload(converted);
                        } else {
                            LeaderboardsScreen newScreen = new LeaderboardsScreen();
                            newScreen.applyPokedexPayload(converted);
                            // The payload is applied before method_1507 opens the screen. At that
                            // point the button updates find null buttons and skip them, and
                            // method_25426 runs them again once the buttons exist.
                            mc.method_1507(newScreen);
                        }
                    });
                }
        );

        ClientPlayNetworking.registerGlobalReceiver(
                OpenShinyLeaderboardPayload.TYPE,
                (payload, context) -> {
                    context.client().execute(() -> {
                        ShinyClientData.Payload converted = convert(payload);

                        class_310 mc = class_310.method_1551();
                        class_437 currentScreen = mc.field_1755;

                        if (currentScreen instanceof LeaderboardsScreen screen) {
                            screen.applyShinyPayload(converted);
                        } else {
                            LeaderboardsScreen newScreen = new LeaderboardsScreen();
                            newScreen.applyShinyPayload(converted);
                            mc.method_1507(newScreen);
                        }
                    });
                }
        );

        ClientPlayNetworking.registerGlobalReceiver(
                OpenKillsLeaderboardPayload.TYPE,
                (payload, context) -> {
                    context.client().execute(() -> {
                        KillsClientData.Payload converted = convert(payload);

                        class_310 mc = class_310.method_1551();
                        class_437 currentScreen = mc.field_1755;

                        if (currentScreen instanceof LeaderboardsScreen screen) {
                            screen.applyKillsPayload(converted);
                        } else {
                            LeaderboardsScreen newScreen = new LeaderboardsScreen();
                            newScreen.applyKillsPayload(converted);
                            mc.method_1507(newScreen);
                        }
                    });
                }
        );
    }

    /**
     * One pokedex row on the client; each field is copied one to one from the wire entry.
     */
    @Environment(EnvType.CLIENT)
    public record Entry(
            UUID uuid,
            String name,
            float caughtPercent,
            int caughtCount,
            int totalSpecies
    ) {}

    /**
     * One page of pokedex rows, plus the page number and the total page count sent by the server.
     */
    @Environment(EnvType.CLIENT)
    public record Payload(
            int page,
            int totalPages,
            List<Entry> entries
    ) {}

    /**
     * Copies the wire entries in their original order. The screen numbers ranks by position in
     * this list, so reordering here would change the ranks it shows.
     */
    private static Payload convert(OpenPokedexLeaderboardPayload payload) {
        List<Entry> converted = new ArrayList<>(payload.entries().size());

        for (OpenPokedexLeaderboardPayload.Entry entry : payload.entries()) {
            converted.add(
                    new Entry(
                            entry.uuid(),
                            entry.name(),
                            entry.caughtPercent(),
                            entry.caughtCount(),
                            entry.totalSpecies()
                    )
            );
        }
        return new Payload(
                payload.page(),
                payload.totalPages(),
                converted
        );
    }

    /**
     * Same copy for shiny rows, with shinyPercent and shinySeenSpecies carried over unchanged.
     * Which of the three convert overloads runs is fixed at compile time by the payload's type.
     */
    private static ShinyClientData.Payload convert(OpenShinyLeaderboardPayload payload) {
        List<ShinyClientData.Entry> converted = new ArrayList<>(payload.entries().size());

        for (OpenShinyLeaderboardPayload.Entry entry : payload.entries()) {
            converted.add(
                    new ShinyClientData.Entry(
                            entry.uuid(),
                            entry.name(),
                            entry.shinyPercent(),
                            entry.shinySeenSpecies(),
                            entry.totalSpecies()
                    )
            );
        }
        return new ShinyClientData.Payload(
                payload.page(),
                payload.totalPages(),
                converted
        );
    }

    /**
     * Kills rows carry only uuid, name and kills, so the client entry has no percentage or species
     * fields.
     */
    private static KillsClientData.Payload convert(OpenKillsLeaderboardPayload payload) {
        List<KillsClientData.Entry> converted = new ArrayList<>(payload.entries().size());

        for (OpenKillsLeaderboardPayload.Entry entry : payload.entries()) {
            converted.add(
                    new KillsClientData.Entry(
                            entry.uuid(),
                            entry.name(),
                            entry.kills()
                    )
            );
        }
        return new KillsClientData.Payload(
                payload.page(),
                payload.totalPages(),
                converted
        );
    }
}
