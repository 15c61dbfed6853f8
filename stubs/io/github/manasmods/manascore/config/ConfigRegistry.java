// Plain stand-in for ManasCore's ConfigRegistry: registered configs by class.
package io.github.manasmods.manascore.config;

import io.github.manasmods.manascore.config.api.ManasConfig;

import java.util.HashMap;
import java.util.Map;

public final class ConfigRegistry {
    private static final Map<Class<?>, ManasConfig> CONFIGS = new HashMap<>();

    public static void registerConfig(ManasConfig config) {
        CONFIGS.put(config.getClass(), config);
    }

    public static <T extends ManasConfig> T getConfig(Class<T> configClass) {
        return configClass.cast(CONFIGS.get(configClass));
    }
}
