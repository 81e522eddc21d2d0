package torterix.mc.leaderboards.config;

/**
 * Runs first on mod start: makes sure config/leaderboards.json exists, written with its defaults
 * when missing, so there is a file to edit before any hologram is placed.
 */
public final class ConfigBootstrap {
    private ConfigBootstrap() {}

    public static void init() {
        LeaderboardsConfig.loadOrCreate();
    }
}
