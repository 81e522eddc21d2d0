// Stand-in for Minecraft's MutableText (intermediary class_5250). Translation keys are looked up in
// assets/<mod id>/lang/en_us.json, as the client's English language does; a missing key shows as is.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class class_5250 implements class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : translate());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    private String translate() {
        String format = language().get(key);
        if (format == null) return key;
        Object[] rendered = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            rendered[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
        }
        // A format that does not fit its string arguments, such as %d, throws here; Minecraft
        // accepts only %s, %n$s and %% and shows the key otherwise.
        return String.format(format, rendered);
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String namespace : FabricLoader.getInstance().getModIds()) {
                try (InputStream in = class_5250.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                    if (in == null) continue;
                    Map<String, String> entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                            new TypeToken<Map<String, String>>() {}.getType());
                    language.putAll(entries);
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read the language of " + namespace, e);
                }
            }
        }
        return language;
    }

    @Override
    public String toString() {
        // Gives the rendered string, while Minecraft's MutableText prints a debug form of its
        // content, siblings and style.
        return getString();
    }
}
