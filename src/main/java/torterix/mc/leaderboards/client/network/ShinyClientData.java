/*
 * Client-side records for the shiny board: Entry holds a player's shiny percentage and shiny
 * species seen against the species total, and Payload carries one page of entries with its page
 * number and page total.
 */
package torterix.mc.leaderboards.client.network;

import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ShinyClientData {

    private ShinyClientData() {}

    @Environment(EnvType.CLIENT)
    public record Entry(UUID uuid, String name, float shinyPercent, int shinySeenSpecies, int totalSpecies) {}

    @Environment(EnvType.CLIENT)
    public record Payload(
            int page,
            int totalPages,
            List<Entry> entries
    ) {
    }
}
