// Stand-in for Minecraft's server: an executor whose tasks run on the server thread at each tick,
// one overworld, a user cache, online players and the command tree Fabric's callback fills.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1255;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3312;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7924;

/**
 * Each tick runs queued tasks, then END_SERVER_TICK alone, with no START_SERVER_TICK; the
 * overworld is its only world.
 */
public class MinecraftServer extends class_1255 {
    private final Path worldDir;
    private final class_3218 overworld = new class_3218(
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld")));
    private final class_3312 userCache;
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private int ticks;

    /** A server on gameDir/world, its user cache read from gameDir/usercache.json. */
    public MinecraftServer(Path gameDir) {
        this.worldDir = gameDir.resolve("world");
        this.userCache = new class_3312(gameDir.resolve("usercache.json"));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED);
    }

    public void start() {
        // Only SERVER_STARTED fires here, while the real server fires SERVER_STARTING before it.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
    }

    /** One tick: the queued tasks, then END_SERVER_TICK. */
    public void tick() {
        runTasks();
        ticks++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public int getTicks() {
        return ticks;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        // Other keys give null, though the real server also holds the nether and the end.
        return overworld.method_27983().equals(key) ? overworld : null;
    }

    public class_3218 getOverworld() {
        return overworld;
    }

    public class_3312 method_3793() {
        return userCache;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public Path method_27050(class_5218 savePath) {
        return worldDir.resolve(savePath.relativePath());
    }

    public CommandDispatcher<class_2168> getCommandDispatcher() {
        return dispatcher;
    }
}
