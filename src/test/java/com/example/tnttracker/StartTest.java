/*
 * Checks what loading the mod registers. That covers the remote trigger item with its name, stack
 * size and group, and eleven key bindings in the mod's category, with only open-config bound by
 * default. It also checks how many handlers sit on the server-tick, client-tick and world-render
 * events.
 */
package com.example.tnttracker;

import static com.example.tnttracker.Host.run;
import static com.example.tnttracker.Host.seen;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void loaderRegistersTheItemKeysAndHooks() throws Exception {
        Host.start();
        // The items command prints one line per registered item, so the count of that exact line
        // checks the name, stack size and group together.
        run("items");
        assertEquals(1, seen("[items] tnttracker:remote_trigger \"Remote Trigger\", stacks to 1, in groups [minecraft:redstone_blocks]"));
        assertEquals(11, KeyBindingHelper.REGISTERED.stream().filter(k -> k.category.equals("category.tnttracker")).count());
        // Only open-config is bound, to R (GLFW 82).
        assertEquals(List.of("key.tnttracker.open_config=82"), KeyBindingHelper.REGISTERED.stream()
                .filter(k -> k.code != -1).map(k -> k.translationKey + "=" + k.code).toList());
        // TntTrackerMod.onInitializeClient accounts for the single client-tick handler and the
        // single render handler checked below.
        assertEquals(2, ServerTickEvents.END_WORLD_TICK.handlers.size());
        assertEquals(1, ServerTickEvents.END_SERVER_TICK.handlers.size());
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.handlers.size());
        assertEquals(1, WorldRenderEvents.LAST.handlers.size());
    }
}
