package com.braletec.cubohue.core.manager.config;

/** playMode 0: series play through SeriesPlayController; other values open the detail screen. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public int playMode;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }
}
