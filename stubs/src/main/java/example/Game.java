// The example's host: plays the game's part for the mod. It loads the mod from fabric.mod.json as
// Fabric does, runs a stand-in server on GAMEDIR/world with one player and that player's client,
// and performs a player's actions. Tests drive the mod through it too.
package example;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.storage.player.PlayerDataStoreManager;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_2168;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3966;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;

public final class Game {
    private static boolean booted;

    public final MinecraftServer server;
    public final class_3222 player;
    public final class_310 client = class_310.method_1551();

    /** Starts the server on gameDir/world and joins the named player (offline-mode UUID, level 4). */
    public Game(Path gameDir, String playerName) {
        FabricLoader.getInstance().setGameDir(gameDir);
        boot();
        Cobblemon.playerDataManager = new PlayerDataStoreManager(gameDir.resolve("world").resolve("pokedex"));
        server = new MinecraftServer(gameDir);
        server.start();
        player = new class_3222(server, server.getOverworld(), new GameProfile(offlineUuid(playerName), playerName));
        player.method_5814(0, 64, 0);
        server.getOverworld().method_8649(player);
        server.method_3760().add(player);
        server.method_3793().add(player.method_7334());
        client.connect(player);
    }

    /** The UUID an offline-mode server gives a player of that name. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Once a JVM, as Fabric does: the "main" entrypoints, then the "client" ones. */
    private static synchronized void boot() {
        if (booted) return;
        booted = true;
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    /** Performs one action line, then lets the game run until it has nothing left to do. */
    public void act(String line) throws CommandSyntaxException {
        String[] words = line.trim().split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "click" -> click(arg);
            case "search" -> search(arg);
            case "use" -> use(arg);
            case "win" -> CobblemonEvents.BATTLE_VICTORY.emit(new BattleVictoryEvent(List.of(new PlayerBattleActor(player))));
            case "tick" -> tick(Integer.parseInt(arg));
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown action: " + line);
                command(line.substring(1), 4);
            }
        }
        settle();
    }

    /** Runs a command as the player with that permission level; returns the command's result. */
    public int command(String command, int permissionLevel) throws CommandSyntaxException {
        return server.getCommandDispatcher().execute(command, new class_2168(server, player, permissionLevel));
    }

    private void click(String label) {
        for (class_339 widget : widgets()) {
            if (widget instanceof class_4185 button && button.method_25369().getString().equals(label)) {
                if (button.field_22763) button.method_25306();
                return;
            }
        }
        throw new IllegalArgumentException("No button " + label);
    }

    private void search(String text) {
        class_342 box = widgets().stream().filter(class_342.class::isInstance).map(class_342.class::cast).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No search box"));
        box.method_25365(true);
        box.method_1852(text);
        client.field_1755.method_25404(257, 0, 0);
    }

    private List<class_339> widgets() {
        return client.field_1755 == null ? List.of() : client.field_1755.method_25396();
    }

    private void use(String text) {
        class_1531 stand = stands().stream().filter(s -> s.getCustomName().getString().contains(text)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No stand named " + text));
        UseEntityCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.MAIN_HAND, stand, new class_3966(stand));
    }

    /** Runs n server ticks at once, the client's tasks after each. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            client.runTasks();
        }
    }

    /** Ticks until no task is queued and no asynchronous lookup runs, for a few ticks in a row. */
    public void settle() {
        for (int quiet = 0; quiet < 10; ) {
            boolean busy = server.hasTasks() || client.hasTasks() || asyncWorkRunning();
            tick(1);
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean asyncWorkRunning() {
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().startsWith("java.util.concurrent.CompletableFuture$Async"));
    }

    /** The named armor stands in the overworld, in spawn order. */
    public List<class_1531> stands() {
        return server.getOverworld().iterateEntities().stream().filter(class_1531.class::isInstance)
                .map(class_1531.class::cast).filter(s -> s.getCustomName() != null).toList();
    }

    /** The open screen as it draws, one text a line; empty when no screen is open. */
    public String screen() {
        class_437 screen = client.field_1755;
        if (screen == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        screen.method_25394(new class_332(new PrintStream(out, true, StandardCharsets.UTF_8)), 0, 0, 0);
        return out.toString(StandardCharsets.UTF_8);
    }

    public String standsText() {
        StringBuilder out = new StringBuilder();
        for (class_1297 stand : stands()) {
            var pos = stand.method_19538();
            out.append(String.format(Locale.ROOT, "%.2f %.2f %.2f  %s%n", pos.field_1352, pos.field_1351, pos.field_1350,
                    stand.getCustomName().getString()));
        }
        return out.toString();
    }

    /** Fires SERVER_STOPPING and disconnects the client. */
    public void stop() {
        server.stop();
        client.connect(null);
    }
}
