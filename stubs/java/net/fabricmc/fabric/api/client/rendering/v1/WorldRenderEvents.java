package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

// Stand-in for Fabric API's world render events: LAST runs once the world is drawn.
public final class WorldRenderEvents {
    public interface Last {
        void onLast(WorldRenderContext context);
    }

    public static final Event<Last> LAST = new Event<>();
}
