/*
 * Shows one page of the shiny leaderboard; each row gives a rank, a name, a shiny percentage and
 * shiny-seen species out of the total. All state sits in the payload field. The constructor sets
 * it, applyPayload replaces it when a reply arrives, and method_25394 redraws from it on each
 * frame. The prev and next buttons built in method_25426 only send
 * RequestShinyLeaderboardPagePayload; the visible page changes once applyPayload receives the
 * answer.
 */
package torterix.mc.leaderboards.client.screen;

import torterix.mc.leaderboards.client.network.ShinyClientData;
import torterix.mc.leaderboards.network.payload.RequestShinyLeaderboardPagePayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class ShinyLeaderboardScreen extends class_437 {
    private ShinyClientData.Payload payload;
    private class_4185 prev;
    private class_4185 next;

    public ShinyLeaderboardScreen(ShinyClientData.Payload payload) {
        super(class_2561.method_43471("screen.leaderboards.shiny.title"));
        this.payload = payload;
    }

    /**
     * If this runs before method_25426, the null checks in updateButtons leave the buttons alone,
     * and method_25426 sets their state later.
     */
    public void applyPayload(ShinyClientData.Payload payload) {
        this.payload = payload;
        updateButtons();
    }

    @Override
    protected void method_25426() {
        int y = this.field_22790 - 28;

        // The page number is read from the payload when the button is clicked, so it tracks the
        // most recently applied page.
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
        // Prev is active only above page 1, and next only below totalPages. For page 1 of 1, both
        // are inactive.
        if (prev != null) prev.field_22763 = payload.page() > 1;
        if (next != null) next.field_22763 = payload.page() < payload.totalPages();
    }

    private void requestPage(int page) {
        // Pages are 1-based, so a prev click on page 1, which asks for page 0, is dropped here.
        if (page < 1) return;
        ClientPlayNetworking.send(new RequestShinyLeaderboardPagePayload(page));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        this.method_25420(graphics, mouseX, mouseY, delta);

        int x0 = this.field_22789 / 2 - 120;
        int y0 = 30;

        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
        graphics.method_27534(
                this.field_22793,
                class_2561.method_43469("screen.leaderboards.shiny.page", payload.page(), payload.totalPages()),
                this.field_22789 / 2,
                22,
                0xB0B0B0
        );

        int lineY = y0;
        // Ranks assume ten entries per page: on page 2, idx starts at 10, so the first row reads
        // 11.
        int idx = (payload.page() - 1) * 10;

        for (ShinyClientData.Entry e : payload.entries()) {
            idx++;
            class_2561 left = class_2561.method_43469("screen.leaderboards.shiny.entry_left", idx, e.name());
            class_2561 right = class_2561.method_43469(
                    "screen.leaderboards.shiny.entry_right",
                    String.format("%.1f", e.shinyPercent()),
                    e.shinySeenSpecies(),
                    e.totalSpecies()
            );

            graphics.method_27535(this.field_22793, left, x0, lineY, 0xFFFFFF);
            int w = this.field_22793.method_27525(right);
            // Starting the text at x0 + 240 minus its width makes it end flush with the table's
            // right edge.
            graphics.method_27535(this.field_22793, right, x0 + 240 - w, lineY, 0xFFFFAA);

            lineY += 12;
        }

        // Called after the rows so that the widgets are drawn on top of them.
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
