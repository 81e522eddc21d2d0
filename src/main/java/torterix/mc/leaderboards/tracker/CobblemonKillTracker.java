/*
 * Subscribes a battle-victory listener that adds one kill to KillsLeaderboardService for each
 * winning actor whose entity is a class_3222, keyed by its method_5667 value.
 */
package torterix.mc.leaderboards.tracker;

import torterix.mc.leaderboards.service.KillsLeaderboardService;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;

import java.lang.reflect.Method;
import java.util.List;

import kotlin.Unit;

import net.minecraft.class_3222;

public class CobblemonKillTracker {

    public static void init() {
        CobblemonEvents.BATTLE_VICTORY.subscribe(Priority.NORMAL, event -> {
            try {
                List<?> winners = event.getWinners();
                for (Object winner : winners) {
                    // Each winner is handled in its own try, so one failing actor does not stop
                    // kills being counted for the others.
                    try {
                        // Fetch the winning actor's entity reflectively
                        Method getEntityMethod = winner.getClass().getMethod("getEntity");
                        Object entity = getEntityMethod.invoke(winner);
                        
                        if (entity instanceof class_3222 player) {
                            KillsLeaderboardService.addKill(player.method_5667());
                        }
                    } catch (Exception e) {
                        // Skip actors whose entity can't be fetched
                    }
                }
            } catch (Exception e) {
                // Only errors raised outside the per-winner handling reach this point, for example
                // from getWinners itself.
                e.printStackTrace();
            }

            // Return void/Unit
            return Unit.INSTANCE;
        });
    }
}
