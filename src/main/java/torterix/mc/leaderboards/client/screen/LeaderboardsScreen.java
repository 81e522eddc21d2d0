/*
 * Client screen that shows one of three paged leaderboards (pokedex, shiny or kills), chosen by
 * tab. It caches the last page received for each board. The apply methods store a payload and
 * switch to that payload's tab, while the tab, paging and search controls only send request
 * payloads, so the results arrive back through the apply methods. Control states are recomputed
 * from the cached page and total whenever the data or the tab changes. Rendering draws each row
 * with a face, rank and name on the left and the board's statistic right-aligned.
 */
package torterix.mc.leaderboards.client.screen;

import torterix.mc.leaderboards.client.network.KillsClientData;
import torterix.mc.leaderboards.client.network.LeaderboardsClientNetworking;
import torterix.mc.leaderboards.client.network.ShinyClientData;
import torterix.mc.leaderboards.network.payload.RequestKillsLeaderboardPagePayload;
import torterix.mc.leaderboards.network.payload.RequestPokedexLeaderboardPagePayload;
import torterix.mc.leaderboards.network.payload.RequestSearchPlayerPayload;
import torterix.mc.leaderboards.network.payload.RequestShinyLeaderboardPagePayload;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_640;
import net.minecraft.class_7532;
import net.minecraft.class_8685;

@Environment(EnvType.CLIENT)
public final class LeaderboardsScreen extends class_437 {

    /**
     * The current tab picks which cached payload paging and rendering use, and which request
     * payload type is sent.
     */
    @Environment(EnvType.CLIENT)
    public enum Tab {
        POKEDEX,
        SHINY,
        KILLS
    }

    private Tab tab = Tab.POKEDEX;

    /**
     * Each board starts as page 1 of 1 with no rows. That makes updateButtons set both paging
     * flags false, and makes switchTo request page 1 the first time the tab is shown.
     */
    private LeaderboardsClientNetworking.Payload pokedexPayload =
            new LeaderboardsClientNetworking.Payload(1, 1, List.of());

    private ShinyClientData.Payload shinyPayload =
            new ShinyClientData.Payload(1, 1, List.of());

    private KillsClientData.Payload killsPayload =
            new KillsClientData.Payload(1, 1, List.of());

    /**
     * Widgets are only created in method_25426, so they are null before it runs; updateTabButtons
     * and updateButtons check for that.
     */
    private class_4185 tabPokedex;
    private class_4185 tabShiny;
    private class_4185 tabKills;

    private class_4185 prev;
    private class_4185 next;

    private class_342 searchBox;


    public LeaderboardsScreen() {
        super(class_2561.method_43471("screen.leaderboards.main.title"));
    }

    /**
     * Called from the networking receiver. It moves the screen to the pokedex tab even if another
     * tab was showing.
     */
    public void applyPokedexPayload(LeaderboardsClientNetworking.Payload payload) {
        this.pokedexPayload = payload;
        this.tab = Tab.POKEDEX;
        updateButtons();
        updateTabButtons();
    }

    public void applyShinyPayload(ShinyClientData.Payload payload) {
        this.shinyPayload = payload;
        this.tab = Tab.SHINY;
        updateButtons();
        updateTabButtons();
    }

    public void applyKillsPayload(KillsClientData.Payload payload) {
        this.killsPayload = payload;
        this.tab = Tab.KILLS;
        updateButtons();
        updateTabButtons();
    }

    @Override
    protected void method_25426() {
        // The three tabs are 80 wide and start at centre−120, so together they span centre−120 to
        // centre+120 at y 32.
        int tabY = 32;
        int tabW = 80;

        this.tabPokedex = class_4185.method_46430(class_2561.method_43471("screen.leaderboards.tab.pokedex"),
                        b -> switchTo(Tab.POKEDEX))
                .method_46434(this.field_22789 / 2 - 120, tabY, tabW, 20).method_46431();

        this.tabShiny = class_4185.method_46430(class_2561.method_43471("screen.leaderboards.tab.shiny"),
                        b -> switchTo(Tab.SHINY))
                .method_46434(this.field_22789 / 2 - 40, tabY, tabW, 20).method_46431();

        this.tabKills = class_4185.method_46430(class_2561.method_43470("Kills"),
                        b -> switchTo(Tab.KILLS))
                .method_46434(this.field_22789 / 2 + 40, tabY, tabW, 20).method_46431();

        this.method_37063(tabPokedex);
        this.method_37063(tabShiny);
        this.method_37063(tabKills);

        // Paging buttons sit 28 px above the bottom edge; prev covers centre−60 to centre−10 and
        // next covers centre+10 to centre+60.
        int y = this.field_22790 - 28;
        // requestPage drops any page below 1, so pressing prev on page 1 sends nothing even apart
        // from its field_22763 state.
        this.prev = class_4185.method_46430(class_2561.method_43471("screen.leaderboards.button.prev"),
                        b -> requestPage(currentPage() - 1))
                .method_46434(this.field_22789 / 2 - 60, y, 50, 20).method_46431();

        // requestPage checks only the lower bound, so nothing stops a request past the last page
        // except updateButtons setting next's field_22763 false there.
        this.next = class_4185.method_46430(class_2561.method_43471("screen.leaderboards.button.next"),
                        b -> requestPage(currentPage() + 1))
                .method_46434(this.field_22789 / 2 + 10, y, 50, 20).method_46431();

        this.method_37063(prev);
        this.method_37063(next);

        // The search box shares the tab row at y 32 and starts at centre+130, to the right of the
        // tabs.
        this.searchBox = new class_342(
                this.field_22793,
                this.field_22789 / 2 + 130,
                32,
                80,
                20,
                class_2561.method_43470("Search...")
        );
        this.method_37063(searchBox);

        // The buttons exist now, so these calls apply the tab and page states for any payload that
        // was set before the screen opened.
        updateButtons();
        updateTabButtons();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter or keypad Enter in the search box sends a player search for the current tab
        if (searchBox.method_25370() && (keyCode == 257 || keyCode == 335)) {
            String query = searchBox.method_1882();
            // An empty query sends nothing, but Enter is still consumed below.
            if (!query.isEmpty()) {
                // Pokedex is the default search type; the shiny and kills tabs override it.
                String searchType = "pokedex";
                if (tab == Tab.SHINY) searchType = "shiny";
                if (tab == Tab.KILLS) searchType = "kills";
                ClientPlayNetworking.send(new RequestSearchPlayerPayload(query, searchType));
            }
            // Returning true keeps Enter from reaching the superclass handler while the search box
            // has focus.
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Each tab fetches page 1 when switched to while empty. A tab that already has rows keeps
     * showing its cached page without refreshing.
     */
    private void switchTo(Tab tab) {
        this.tab = tab;
        updateButtons();
        updateTabButtons();

        // Request page 1 when switching to a tab that has no data yet.
        if (tab == Tab.POKEDEX && pokedexPayload.entries().isEmpty()) requestPage(1);
        else if (tab == Tab.SHINY && shinyPayload.entries().isEmpty()) requestPage(1);
        else if (tab == Tab.KILLS && killsPayload.entries().isEmpty()) requestPage(1);
    }

    /**
     * Reads from the current tab's cached payload, and KILLS is the fallthrough case.
     * updateButtons and the paging buttons depend on this.
     */
    private int currentPage() {
        return tab == Tab.POKEDEX ? pokedexPayload.page() :
                tab == Tab.SHINY  ? shinyPayload.page() :
                killsPayload.page();
    }

    private int currentTotalPages() {
        return tab == Tab.POKEDEX ? pokedexPayload.totalPages() :
                tab == Tab.SHINY  ? shinyPayload.totalPages() :
                killsPayload.totalPages();
    }

    /**
     * field_22763 is false only for the active tab's button and true for the other two.
     */
    private void updateTabButtons() {
        if (tabPokedex != null) tabPokedex.field_22763 = (tab != Tab.POKEDEX);
        if (tabShiny != null)   tabShiny.field_22763   = (tab != Tab.SHINY);
        if (tabKills != null)   tabKills.field_22763   = (tab != Tab.KILLS);
    }

    /**
     * For example, page 3 of 3 gives prev true and next false, and page 1 of 1 gives both false.
     */
    private void updateButtons() {
        if (prev != null) prev.field_22763 = currentPage() > 1;
        if (next != null) next.field_22763 = currentPage() < currentTotalPages();
    }

    /**
     * The request type follows the current tab, so the tab has to be set before this is called, as
     * switchTo does.
     */
    private void requestPage(int page) {
        if (page < 1) return;

        if (tab == Tab.POKEDEX) {
            ClientPlayNetworking.send(new RequestPokedexLeaderboardPagePayload(page));
        } else if (tab == Tab.SHINY) {
            ClientPlayNetworking.send(new RequestShinyLeaderboardPagePayload(page));
        } else if (tab == Tab.KILLS) {
            ClientPlayNetworking.send(new RequestKillsLeaderboardPagePayload(page));
        }
    }

    /**
     * Uses the skin from the player's method_2871 entry when one exists. Otherwise it asks
     * method_1582 for a skin from a GameProfile built from the row's uuid and name.
     */
    private void drawPlayerFace(class_332 graphics, UUID uuid, String name, int x, int y) {
        class_640 info = class_310.method_1551().method_1562().method_2871(uuid);

        class_8685 skin;
        if (info != null) {
            skin = info.method_52810();
        } else {
            skin = class_310.method_1551().method_1582()
                    .method_52862(new GameProfile(uuid, name));
        }

        class_7532.method_44443(graphics, skin.comp_1626(), x, y, 8);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        this.method_25420(graphics, mouseX, mouseY, delta);

        // Rows start at x0 = centre−120 and y 58. Right-hand text ends at x0+240, matching the
        // width of the tab row.
        int x0 = this.field_22789 / 2 - 120;
        int y0 = 58;

        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);

        if (tab == Tab.POKEDEX) {
            // The page label appears only when there is more than one page.
            if (pokedexPayload.totalPages() > 1) {
                graphics.method_27534(this.field_22793,
                        class_2561.method_43469("screen.leaderboards.pokedex.page",
                                pokedexPayload.page(), pokedexPayload.totalPages()),
                        this.field_22789 / 2, 46, 0xB0B0B0);
            }

            int lineY = y0;
            // Ranks come from position and assume ten rows per page: page 3 starts idx at 20, so
            // after the increment its first row shows 21.
            int idx = (pokedexPayload.page() - 1) * 10;

            for (LeaderboardsClientNetworking.Entry e : pokedexPayload.entries()) {
                idx++;

                class_2561 left = class_2561.method_43469("screen.leaderboards.pokedex.entry_left", idx, e.name());
                class_2561 right = class_2561.method_43469("screen.leaderboards.pokedex.entry_right",
                        String.format("%.1f", e.caughtPercent()),
                        e.caughtCount(),
                        e.totalSpecies()
                );

                // The face is drawn 2 px above the text row, and the name starts 12 px to its
                // right.
                drawPlayerFace(graphics, e.uuid(), e.name(), x0, lineY - 2);

                graphics.method_27535(this.field_22793, left, x0 + 12, lineY, 0xFFFFFF);

                // The right-hand text is measured so it ends at x0+240; a string 50 px wide starts
                // at x0+190.
                int w = this.field_22793.method_27525(right);
                graphics.method_27535(this.field_22793, right, x0 + 240 - w, lineY, 0xFFFFAA);

                // Each row is 12 px tall, so ten rows starting at y 58 end by y 178.
                lineY += 12;
            }

        } else if (tab == Tab.SHINY) {
            if (shinyPayload.totalPages() > 1) {
                graphics.method_27534(this.field_22793,
                        class_2561.method_43469("screen.leaderboards.shiny.page",
                                shinyPayload.page(), shinyPayload.totalPages()),
                        this.field_22789 / 2, 46, 0xB0B0B0);
            }

            int lineY = y0;
            int idx = (shinyPayload.page() - 1) * 10;

            for (ShinyClientData.Entry e : shinyPayload.entries()) {
                idx++;

                class_2561 left = class_2561.method_43469("screen.leaderboards.shiny.entry_left",
                        idx, e.name());
                class_2561 right = class_2561.method_43469("screen.leaderboards.shiny.entry_right",
                        String.format("%.1f", e.shinyPercent()), e.shinySeenSpecies(), e.totalSpecies());

                drawPlayerFace(graphics, e.uuid(), e.name(), x0, lineY - 2);

                graphics.method_27535(this.field_22793, left, x0 + 12, lineY, 0xFFFFFF);

                int w = this.field_22793.method_27525(right);
                graphics.method_27535(this.field_22793, right, x0 + 240 - w, lineY, 0xFFFFAA);

                lineY += 12;
            }
        } else if (tab == Tab.KILLS) {
            if (killsPayload.totalPages() > 1) {
                // Unlike the other two tabs, the kills page label and rows use literal English
                // text instead of translation keys.
                graphics.method_27534(this.field_22793,
                        class_2561.method_43470("Page " + killsPayload.page() + " / " + killsPayload.totalPages()),
                        this.field_22789 / 2, 46, 0xB0B0B0);
            }

            int lineY = y0;
            int idx = (killsPayload.page() - 1) * 10;

            for (KillsClientData.Entry e : killsPayload.entries()) {
                idx++;

                class_2561 left = class_2561.method_43470("#" + idx + " - " + e.name());
                class_2561 right = class_2561.method_43470(e.kills() + " KOs");

                drawPlayerFace(graphics, e.uuid(), e.name(), x0, lineY - 2);

                graphics.method_27535(this.field_22793, left, x0 + 12, lineY, 0xFFFFFF);

                int w = this.field_22793.method_27525(right);
                graphics.method_27535(this.field_22793, right, x0 + 240 - w, lineY, 0xFFFFAA);

                lineY += 12;
            }
        }

        // The superclass render runs after the rows, so the widgets are drawn over the list.
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // no dim, no blur
    }
}
