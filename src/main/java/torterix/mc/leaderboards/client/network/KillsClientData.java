/*
 * Client-side records for the kills board: Entry is one player's row with a kill count, and
 * Payload is one page of rows with its page number and page total, built from the network payload
 * and read by the screen.
 */
package torterix.mc.leaderboards.client.network;

import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class KillsClientData {

    private KillsClientData() {}

    @Environment(EnvType.CLIENT)
    public record Entry(UUID uuid, String name, int kills) {}

    @Environment(EnvType.CLIENT)
    public record Payload(
            int page,
            int totalPages,
            List<Entry> entries
    ) {
    }
}
