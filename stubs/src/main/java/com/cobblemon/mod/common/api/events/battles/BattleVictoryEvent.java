// Stand-in for Cobblemon's BattleVictoryEvent: the actors that won a battle.
package com.cobblemon.mod.common.api.events.battles;

import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;

import java.util.List;

public class BattleVictoryEvent {
    private final List<PlayerBattleActor> winners;

    public BattleVictoryEvent(List<PlayerBattleActor> winners) {
        this.winners = winners;
    }

    public List<PlayerBattleActor> getWinners() {
        return winners;
    }
}
