// Stand-in for Fabric Loader: the game folder the host sets (the working folder by default), and the
// mods and entrypoints declared by every fabric.mod.json on the class path.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("");
    private List<JsonObject> mods;

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public List<String> getModIds() {
        return mods().stream().map(mod -> mod.get("id").getAsString()).toList();
    }

    /** Instances of the classes each mod names under that entrypoint key, in declaration order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        // Each call builds new instances, while Fabric Loader creates each entrypoint once and
        // hands back the same objects.
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods()) {
            if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(key)) continue;
            for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    // Only the no-argument constructor is used; an "adapter" field is ignored,
                    // unlike Fabric's default adapter, which also takes "Class::member".
                    entrypoints.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + className, e);
                }
            }
        }
        return entrypoints;
    }

    private synchronized List<JsonObject> mods() {
        if (mods == null) {
            mods = new ArrayList<>();
            try {
                for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read fabric.mod.json", e);
            }
        }
        return mods;
    }
}
