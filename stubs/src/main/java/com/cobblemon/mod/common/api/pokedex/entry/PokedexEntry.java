// Stand-in for Cobblemon's PokedexEntry: a dex species and its forms.
package com.cobblemon.mod.common.api.pokedex.entry;

import java.util.List;

import net.minecraft.class_2960;

public class PokedexEntry {
    private final class_2960 speciesId;
    private final List<PokedexForm> forms;

    public PokedexEntry(class_2960 speciesId, List<PokedexForm> forms) {
        this.speciesId = speciesId;
        this.forms = forms;
    }

    public class_2960 getSpeciesId() {
        return speciesId;
    }

    public List<PokedexForm> getForms() {
        return forms;
    }
}
