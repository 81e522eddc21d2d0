/*
 * Shows one page of the Pokédex leaderboard from a payload received over the network, and lets the
 * player move between pages. The constructor stores the first payload. method_25426 builds the
 * prev and next buttons, and applyPayload swaps in a later page and refreshes which buttons are
 * usable. Clicking a button does not change the page locally: it sends a page request, and the
 * display moves only once a new payload is applied. method_25394 redraws the title, a page
 * indicator and one row per entry from the current payload on each frame.
 */
package torterix.mc.leaderboards.client.screen;

import torterix.mc.leaderboards.client.network.LeaderboardsClientNetworking;
import torterix.mc.leaderboards.network.payload.RequestPokedexLeaderboardPagePayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class PokedexLeaderboardScreen extends class_437 {
    /**
     * Replaced by applyPayload and read on every frame, so the rows and button states follow the
     * latest payload.
     */
    private LeaderboardsClientNetworking.Payload payload;
    private class_4185 prev;
    private class_4185 next;

    public PokedexLeaderboardScreen(LeaderboardsClientNetworking.Payload payload) {
        super(class_2561.method_43471("screen.leaderboards.pokedex.title"));
        this.payload = payload;
    }

    /**
     * May run before method_25426 has created the buttons; updateButtons then skips the null
     * buttons, and method_25426 sets their state when it runs.
     */
    public void applyPayload(LeaderboardsClientNetworking.Payload payload) {
        this.payload = payload;
        updateButtons();
    }

    @Override
    protected void method_25426() {
        // Both buttons sit 28 pixels above the bottom edge and measure 50 by 20. Prev spans
        // width/2-60 to width/2-10 and next starts at width/2+10, which leaves a 20-pixel gap
        // around the centre.
        int y = this.field_22790 - 28;

        // The lambda reads payload at click time, not at build time, so it uses whichever page was
        // applied last.
        this.prev = class_4185.method_46430(class_2561.method_43471("screen.leaderboards.button.prev"), b -> requestPage(payload.page() - 1))
                .method_46434(this.field_22789 / 2 - 60, y, 50, 20)
                .method_46431();

        this.next = class_4185.method_46430(class_2561.method_43471("screen.leaderboards.button.next"), b -> requestPage(payload.page() + 1))
                .method_46434(this.field_22789 / 2 + 10, y, 50, 20)
                .method_46431();

        this.method_37063(prev);
        this.method_37063(next);

        updateButtons();
    }

    private void updateButtons() {
        // Prev is active from page 2 on, and next only while page is below totalPages. With
        // totalPages 0 or 1, both buttons stay inactive.
        if (prev != null) prev.field_22763 = payload.page() > 1;
        if (next != null) next.field_22763 = payload.page() < payload.totalPages();
    }

    private void requestPage(int page) {
        // Drops requests below page 1. No upper limit is checked here; only the next button's
        // active flag bounds that side.
        if (page < 1) return;
        ClientPlayNetworking.send(new RequestPokedexLeaderboardPagePayload(page));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        this.method_25420(graphics, mouseX, mouseY, delta);

        int x0 = this.field_22789 / 2 - 120;
        int y0 = 30;

        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
        graphics.method_27534(
                this.field_22793,
                class_2561.method_43469("screen.leaderboards.pokedex.page", payload.page(), payload.totalPages()),
                this.field_22789 / 2,
                22,
                0xB0B0B0
        );

        int lineY = y0;
        // Rank numbers assume 10 entries per page: on page 3, idx starts at 20, so the first row
        // is labelled 21.
        int idx = (payload.page() - 1) * 10;

        for (LeaderboardsClientNetworking.Entry e : payload.entries()) {
            idx++;
            class_2561 left = class_2561.method_43469("screen.leaderboards.pokedex.entry_left", idx, e.name());
            class_2561 right = class_2561.method_43469(
                    "screen.leaderboards.pokedex.entry_right",
                    String.format("%.1f", e.caughtPercent()),
                    e.caughtCount(),
                    e.totalSpecies()
            );

            graphics.method_27535(this.field_22793, left, x0, lineY, 0xFFFFFF);
            int w = this.field_22793.method_27525(right);
            // Subtracting the text width right-aligns this column at x0 + 240, which forms a
            // 240-pixel table centred on the screen.
            graphics.method_27535(this.field_22793, right, x0 + 240 - w, lineY, 0xFFFFAA);

            lineY += 12;
        }

        // Called after the rows so that the screen's widgets, such as the buttons, are drawn over
        // them.
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    // No background is drawn behind this screen.
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {}
}
