package torterix.mc.leaderboards;

import com.cobblemon.mod.common.api.pokedex.entry.DexEntries;
import com.mojang.authlib.GameProfile;

import example.Game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2960;
import net.minecraft.class_3312;

/** A game folder made for a test: players' Pokédex files, their names, other files; then the game on it. */
final class TestWorld {
    private static final Pattern ROW = Pattern.compile("#\\d+ - .*");

    final Path dir;

    TestWorld(Path dir) {
        this.dir = dir;
    }

    /** A player in the user cache whose Pokédex holds the first caught dex species and the first shiny ones seen shiny. */
    UUID player(String name, int caught, int shiny) throws IOException {
        UUID uuid = Game.offlineUuid(name);
        name(uuid, name);
        pokedex("world/pokedex/" + uuid.toString().substring(0, 2) + "/" + uuid + ".nbt", caught, shiny);
        return uuid;
    }

    void pokedex(String path, int caught, int shiny) throws IOException {
        List<class_2960> species = new ArrayList<>(DexEntries.INSTANCE.getEntries().keySet());
        StringBuilder records = new StringBuilder();
        for (int i = 0; i < caught; i++) records.append("caught ").append(species.get(i)).append('\n');
        for (int i = 0; i < shiny; i++) records.append("seen ").append(species.get(i)).append("\nshiny ").append(species.get(i)).append('\n');
        write(path, records.toString());
    }

    /** Writes the name into usercache.json. */
    void name(UUID uuid, String name) {
        new class_3312(dir.resolve("usercache.json")).add(new GameProfile(uuid, name));
    }

    void write(String path, String text) throws IOException {
        Path file = dir.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    Game start(String playerName) {
        Game game = new Game(dir, playerName);
        game.settle();
        return game;
    }

    /** The rows of the open screen ("#rank - name"), top to bottom. */
    static List<String> rows(Game game) {
        List<String> rows = new ArrayList<>();
        for (String line : game.screen().split("\n")) {
            Matcher m = ROW.matcher(line.substring(Math.min(line.length(), 11)));
            if (m.matches()) rows.add(m.group());
        }
        return rows;
    }
}
