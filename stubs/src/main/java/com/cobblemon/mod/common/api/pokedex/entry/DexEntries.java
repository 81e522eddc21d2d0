// Stand-in for Cobblemon's DexEntries: a short dex read from the resource cobblemon/dex.txt, one
// species a line with its forms: "<species id> <form> [<form> ...]".
package com.cobblemon.mod.common.api.pokedex.entry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class DexEntries {
    public static final DexEntries INSTANCE = new DexEntries();

    private final Map<class_2960, PokedexEntry> entries = new LinkedHashMap<>();

    /**
     * Reads the dex once, when this class first loads, unlike Cobblemon, which fills its dex
     * entries from data packs.
     */
    private DexEntries() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                DexEntries.class.getResourceAsStream("/cobblemon/dex.txt"), StandardCharsets.UTF_8))) {
            reader.lines().filter(line -> !line.isBlank()).forEach(line -> {
                String[] parts = line.trim().split("\\s+");
                class_2960 species = class_2960.method_60654(parts[0]);
                entries.put(species, new PokedexEntry(species,
                        Arrays.stream(parts, 1, parts.length).map(PokedexForm::new).toList()));
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Map<class_2960, PokedexEntry> getEntries() {
        return Collections.unmodifiableMap(entries);
    }
}
