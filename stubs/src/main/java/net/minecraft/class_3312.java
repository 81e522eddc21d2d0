// Stand-in for Minecraft's UserCache (intermediary class_3312): profiles read from usercache.json,
// plus the players who joined.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class class_3312 {
    private final Map<UUID, GameProfile> byUuid = new ConcurrentHashMap<>();

    /** Reads [{"name": ..., "uuid": ...}, ...]; a missing file leaves the cache empty. */
    public class_3312(Path file) {
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                var entry = element.getAsJsonObject();
                add(new GameProfile(UUID.fromString(entry.get("uuid").getAsString()), entry.get("name").getAsString()));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    public void add(GameProfile profile) {
        byUuid.put(profile.getId(), profile);
    }

    public Optional<GameProfile> method_14512(UUID uuid) {
        return Optional.ofNullable(byUuid.get(uuid));
    }
}
