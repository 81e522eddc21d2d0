// Stand-in for Cobblemon's PlayerBattleActor: a player's side in a battle.
package com.cobblemon.mod.common.battles.actor;

import net.minecraft.class_3222;

public class PlayerBattleActor {
    private final class_3222 entity;

    public PlayerBattleActor(class_3222 entity) {
        this.entity = entity;
    }

    public class_3222 getEntity() {
        return entity;
    }
}
