// Stand-in for Cobblemon's CaughtCount: how many species a player caught.
package com.cobblemon.mod.common.api.pokedex;

public final class CaughtCount {
    public static final CaughtCount INSTANCE = new CaughtCount();

    private CaughtCount() {}

    public Integer calculate(PokedexManager manager) {
        return manager.getCaughtSpecies().size();
    }
}
