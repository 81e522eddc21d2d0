// Stand-in for Cobblemon's PokedexManager: the species a player caught, saw and saw shiny.
package com.cobblemon.mod.common.api.pokedex;

import com.cobblemon.mod.common.api.pokedex.entry.PokedexEntry;
import com.cobblemon.mod.common.api.pokedex.entry.PokedexForm;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2960;

public class PokedexManager {
    private final Set<class_2960> caught = new HashSet<>();
    private final Set<class_2960> seen = new HashSet<>();
    private final Set<class_2960> shiny = new HashSet<>();

    /** One record: "caught|seen|shiny <species id>"; anything else is a broken file. */
    public void read(String record) {
        String[] parts = record.split("\\s+");
        if (parts.length != 2) throw new IllegalArgumentException("Bad pokedex record: " + record);
        class_2960 species = class_2960.method_60654(parts[1]);
        switch (parts[0]) {
            case "caught" -> caught.add(species);
            case "seen" -> seen.add(species);
            case "shiny" -> shiny.add(species);
            default -> throw new IllegalArgumentException("Bad pokedex record: " + record);
        }
    }

    public Set<class_2960> getCaughtSpecies() {
        return caught;
    }

    /** "shiny" when the species was seen shiny; "normal" when it was seen or caught. */
    public Set<String> getSeenShinyStates(PokedexEntry entry, PokedexForm form) {
        Set<String> states = new HashSet<>();
        if (shiny.contains(entry.getSpeciesId())) states.add("shiny");
        if (seen.contains(entry.getSpeciesId()) || caught.contains(entry.getSpeciesId())) states.add("normal");
        return states;
    }
}
