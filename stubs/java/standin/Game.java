package standin;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

// Stand-in for the game itself: one server with a flat world whose ground is y = 0, one player,
// and the client viewing the player's world. A tick (50 ms, as in the game) runs the server,
// then the client, then draws a frame.
public final class Game {
    public static final List<String> printed = new ArrayList<>();
    public static MinecraftServer server;
    public static class_3222 player;
    public static class_4588 lastFrame;
    private static long lastTick;

    public static void print(String line) {
        printed.add(line);
        System.out.println(line);
    }

    // The mod is loaded once; each call makes a new world with the player at 0.5 0 0.5.
    public static void start() throws ReflectiveOperationException {
        if (server == null)
            Loader.start();
        server = new MinecraftServer();
        player = new class_3222(server.world("overworld"));
        player.method_5814(0.5, 0, 0.5);
        class_310.method_1551().field_1755 = null;
        view(player.method_37908());
    }

    public static void moveTo(String dimension) {
        player.moveTo(server.world(dimension));
        view(player.method_37908());
    }

    private static void view(class_1937 world) {
        class_310 client = class_310.method_1551();
        client.field_1687 = new class_638((class_3218) world);
        client.field_1724 = new class_746(client.field_1687);
    }

    public static void tick() throws InterruptedException {
        long wait = lastTick + 50 - System.currentTimeMillis();
        if (wait > 0)
            Thread.sleep(wait);
        lastTick = System.currentTimeMillis();
        server.tick();
        class_310 client = class_310.method_1551();
        ClientTickEvents.END_CLIENT_TICK.handlers.forEach(h -> h.onEndTick(client));
        // The eye stays 1.62 above the feet even while sneaking, where the game lowers it to 1.27.
        class_4184 camera = new class_4184(new class_243(player.method_23317(), player.method_23318() + 1.62, player.method_23321()));
        class_4588 lines = new class_4588(camera.method_19326());
        class_4587 matrices = new class_4587();
        WorldRenderContext context = new WorldRenderContext() {
            public class_4587 matrixStack() {
                return matrices;
            }

            public class_4597 consumers() {
                return layer -> lines;
            }

            public class_4184 camera() {
                return camera;
            }
        };
        // Each tick draws one frame and fires only the LAST world render event, where the game
        // also draws frames between ticks and fires the other world render events.
        WorldRenderEvents.LAST.handlers.forEach(h -> h.onLast(context));
        lastFrame = lines;
    }
}
