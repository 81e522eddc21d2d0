// Stand-in for Cobblemon's CaughtPercent: caught species × 100 / the species of the dex.
package com.cobblemon.mod.common.api.pokedex;

import com.cobblemon.mod.common.api.pokedex.entry.DexEntries;
import com.cobblemon.mod.common.api.pokedex.entry.PokedexEntry;

public final class CaughtPercent {
    public static final CaughtPercent INSTANCE = new CaughtPercent();

    private CaughtPercent() {}

    public Float calculate(PokedexManager manager) {
        long species = DexEntries.INSTANCE.getEntries().values().stream().map(PokedexEntry::getSpeciesId).distinct().count();
        return CaughtCount.INSTANCE.calculate(manager) * 100f / species;
    }
}
