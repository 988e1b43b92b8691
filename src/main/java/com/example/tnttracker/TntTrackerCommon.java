/*
 * Sets up the mod's shared side. It registers items, adds the remote trigger item to an item
 * group, and hooks the tick-driven managers into the server events. Items are registered before
 * the item group listener refers to `ModItems.REMOTE_TRIGGER`.
 */
package com.example.tnttracker;

import com.example.tnttracker.item.ModItems;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_2960;
import net.minecraft.class_7706;

public class TntTrackerCommon implements ModInitializer {

    public static final String MOD_ID = "tnttracker";

    /**
     * This builds a namespaced identifier under "tnttracker", so `id("x")` gives tnttracker:x.
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        ModItems.register();

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40198)
                .register(content -> content.method_45421(ModItems.REMOTE_TRIGGER));

        // Respawns are checked at the end of each world's tick, once for each world.
        // `TntRespawnManager` uses its per-world map, so only that world's entries are touched.
        ServerTickEvents.END_WORLD_TICK.register(TntRespawnManager::tick);
        ServerTaskScheduler.register();
        ShotManager.register();
    }
}
