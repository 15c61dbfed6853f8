// Plain stand-in for ManasCore's ManasConfig: a config is its public fields. No file is read or
// written here, so a config keeps the defaults its fields are declared with.
package io.github.manasmods.manascore.config.api;

public abstract class ManasConfig {
    public abstract String getFileName();
}
