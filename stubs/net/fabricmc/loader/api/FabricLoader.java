// Stand-in for Fabric Loader (not served): the config dir under the game dir (the working
// directory, or the system property fabric.gameDir) and the entrypoints listed in fabric.mod.json.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;

import host.Mixins;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader instance = new FabricLoader();

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.gameDir", ".")).resolve("config");
    }

    /**
     * Instantiates the classes listed under the key, in their order.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonElement name : Mixins.readJson("fabric.mod.json").getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            try {
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return entrypoints;
    }
}
