// Stand-in for Cobblemon's main object: only the player data manager the mod reads pokedexes from.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.player.PlayerDataStoreManager;

public final class Cobblemon {
    /** Set when a server starts, for that server's world. */
    public static PlayerDataStoreManager playerDataManager;

    private Cobblemon() {}
}
