// Stand-in for Cobblemon's CobblemonEvents: only the battle victory event.
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.reactive.EventObservable;

public final class CobblemonEvents {
    public static final EventObservable<BattleVictoryEvent> BATTLE_VICTORY = new EventObservable<>();

    private CobblemonEvents() {}
}
