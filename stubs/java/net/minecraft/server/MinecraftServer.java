package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

// Stand-in for the game's server: its worlds, ticked one after another, and its player list.
public class MinecraftServer {
    private final Map<String, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 world(String name) {
        return worlds.computeIfAbsent(name, n -> new class_3218(class_5321.<class_1937>of(n)));
    }

    /**
     * Only end-of-tick events fire here; the game also fires START_SERVER_TICK and
     * START_WORLD_TICK.
     */
    public void tick() {
        for (class_3218 world : worlds.values()) {
            world.tick();
            ServerTickEvents.END_WORLD_TICK.handlers.forEach(h -> h.onEndTick(world));
        }
        ServerTickEvents.END_SERVER_TICK.handlers.forEach(h -> h.onEndTick(this));
    }
}
