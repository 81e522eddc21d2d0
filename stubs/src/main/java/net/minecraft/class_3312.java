// Stand-in for Minecraft's UserCache (intermediary class_3312): profiles read from usercache.json,
// plus the players who joined, written back to the file as they join.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class class_3312 {
    private final Map<UUID, GameProfile> byUuid = new ConcurrentHashMap<>();
    private final Path file;

    /** Reads [{"name": ..., "uuid": ...}, ...]; a missing file leaves the cache empty. */
    public class_3312(Path file) {
        this.file = file;
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                var entry = element.getAsJsonObject();
                UUID uuid = UUID.fromString(entry.get("uuid").getAsString());
                byUuid.put(uuid, new GameProfile(uuid, entry.get("name").getAsString()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void add(GameProfile profile) {
        byUuid.put(profile.getId(), profile);
        // Entries get only a name and a uuid, while Minecraft's usercache.json also carries an
        // expiresOn date.
        JsonArray entries = new JsonArray();
        byUuid.values().forEach(p -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", p.getName());
            entry.addProperty("uuid", p.getId().toString());
            entries.add(entry);
        });
        try {
            Files.writeString(file, entries.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Optional<GameProfile> method_14512(UUID uuid) {
        return Optional.ofNullable(byUuid.get(uuid));
    }
}
