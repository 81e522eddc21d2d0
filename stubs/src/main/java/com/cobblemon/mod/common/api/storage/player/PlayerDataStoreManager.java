// Stand-in for Cobblemon's player data store: reads a player's Pokédex from <uuid>.nbt anywhere under
// the world's pokedex folder. The real one writes NBT; this one reads its own plain text, one record
// a line: "caught <species>", "seen <species>" or "shiny <species>". No file is an empty Pokédex.
package com.cobblemon.mod.common.api.storage.player;

import com.cobblemon.mod.common.api.pokedex.PokedexManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

public class PlayerDataStoreManager {
    private final Path pokedexDir;

    public PlayerDataStoreManager(Path pokedexDir) {
        this.pokedexDir = pokedexDir;
    }

    public PokedexManager getPokedexData(UUID uuid) {
        PokedexManager manager = new PokedexManager();
        if (!Files.isDirectory(pokedexDir)) return manager;
        String fileName = uuid + ".nbt";
        try (Stream<Path> walk = Files.walk(pokedexDir)) {
            for (Path file : walk.filter(p -> p.getFileName().toString().equals(fileName)).toList()) {
                List<String> lines = Files.readAllLines(file);
                for (String line : lines) {
                    if (!line.isBlank()) manager.read(line.trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return manager;
    }
}
