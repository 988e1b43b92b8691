package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_4588;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

// The start of the stand-in game: loads the mod as the loader stand-in does, then reads one
// command a line from standard input and prints what the player would see.
public final class Main {
    private static int mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        Game.start();
        Game.print("[start] mod " + Loader.modId() + " loaded in a flat world; the player stands at 0.5 0 0.5");
        for (class_304 key : KeyBindingHelper.REGISTERED)
            Game.print("[keys] " + key.translationKey + " (" + class_2561.method_43471(key.translationKey).getString() + ") in "
                    + class_2561.method_43471(key.category).getString() + ": " + (key.code < 0 ? "unbound" : String.valueOf((char) key.code)));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); )
            if (!line.isBlank())
                command(line.trim());
    }

    // A command that fails prints one line and the run goes on.
    public static void command(String line) {
        Game.print("> " + line);
        try {
            run(line.split("\\s+"));
        } catch (Exception e) {
            Game.print("error: " + (e.getMessage() == null ? e : e.getMessage()));
        }
    }

    private static void run(String[] a) throws Exception {
        class_3218 world = (class_3218) Game.player.method_37908();
        class_1799 held = Game.player.method_5998(class_1268.field_5808);
        switch (a[0]) {
            case "block" -> {
                need(a, 5, "block X Y Z NAME");
                class_2248 block = class_2246.BY_NAME.get(a[4]);
                if (block == null)
                    throw new IllegalArgumentException("unknown block " + a[4] + ", known: " + class_2246.BY_NAME.keySet());
                world.method_8652(pos(a), block.method_9564(), 3);
            }
            case "prime" -> {
                need(a, 4, "prime X Y Z");
                class_2338 pos = pos(a);
                if (!world.method_8320(pos).method_27852(class_2246.field_10375))
                    throw new IllegalArgumentException("no tnt block at " + pos.method_23854());
                world.primeTnt(pos, Game.player);
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++)
                    Game.tick();
            }
            case "key" -> {
                need(a, 2, "key BINDING");
                KeyBindingHelper.REGISTERED.stream().filter(k -> k.translationKey.equals(a[1])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no key binding " + a[1])).press();
                // The press is taken at the next client tick.
                Game.tick();
            }
            case "give" -> {
                need(a, 2, "give ITEM");
                class_1792 item = class_7923.field_41178.entries.entrySet().stream()
                        .filter(e -> e.getKey().path().equals(a[1]) || e.getKey().toString().equals(a[1])).map(Map.Entry::getValue)
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("no item " + a[1]));
                // The stack replaces what the main hand holds, where the game's give command adds
                // it to the inventory.
                Game.player.method_6122(class_1268.field_5808, new class_1799(item));
                Game.print("[inventory] holding " + name(item));
            }
            case "sneak" -> {
                if (a.length != 2 || !a[1].matches("on|off"))
                    throw new IllegalArgumentException("usage: sneak on|off");
                Game.player.method_5660(a[1].equals("on"));
            }
            case "look" -> {
                need(a, 4, "look X Y Z");
                Game.player.lookingAt = pos(a);
            }
            case "use" -> {
                if (a.length != 1)
                    need(a, 4, "use [X Y Z]");
                // On a block the player reaches, the block and then the item are used on it; else
                // the item is used in the air, as the game does when the crosshair meets nothing.
                if (a.length == 4) {
                    Game.player.lookingAt = pos(a);
                    class_239 hit = Game.player.method_5745(4.5, 0, false);
                    if (hit.method_17783() == class_239.class_240.field_1332
                            && Game.player.field_13974.method_14262(Game.player, world, held, class_1268.field_5808, (class_3965) hit).method_23665())
                        return;
                }
                if (!held.method_7960())
                    held.method_7909().method_7836(world, Game.player, class_1268.field_5808);
            }
            case "tooltip" -> {
                if (held.method_7960())
                    throw new IllegalArgumentException("the hand is empty");
                List<class_2561> lines = new ArrayList<>();
                // The last argument is null here, where the game passes a tooltip context.
                held.method_7909().method_7851(held, world, lines, null);
                Game.print("[tooltip] " + name(held.method_7909()));
                lines.forEach(line -> Game.print("[tooltip] " + line.getString()));
            }
            case "dim" -> {
                need(a, 2, "dim NAME");
                Game.moveTo(a[1]);
                Game.print("[world] now in " + Game.player.method_37908().method_27983().method_29177());
            }
            case "unload" -> {
                need(a, 3, "unload CX CZ");
                world.unloadChunk(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
            }
            case "click" -> {
                need(a, 3, "click X Y");
                class_437 screen = screen();
                mouse(a, 1);
                screen.method_25402(mouseX, mouseY, 0);
                screen.method_25406(mouseX, mouseY, 0);
            }
            case "drag" -> {
                need(a, 5, "drag X1 Y1 X2 Y2");
                class_437 screen = screen();
                mouse(a, 1);
                int x1 = mouseX, y1 = mouseY;
                screen.method_25402(x1, y1, 0);
                mouse(a, 3);
                // One drag event carries the whole move as its delta, where the game sends one for
                // each cursor movement while the button is held.
                screen.method_25403(mouseX, mouseY, 0, mouseX - x1, mouseY - y1);
                screen.method_25406(mouseX, mouseY, 0);
            }
            case "scroll" -> {
                need(a, 2, "scroll N");
                screen().method_25401(mouseX, mouseY, 0, Double.parseDouble(a[1]));
            }
            case "hover" -> {
                need(a, 3, "hover X Y");
                mouse(a, 1);
            }
            case "type" -> {
                class_437 screen = screen();
                for (char c : String.join(" ", List.of(a).subList(1, a.length)).toCharArray())
                    screen.method_25400(c, 0);
            }
            case "backspace" -> {
                class_437 screen = screen();
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--)
                    screen.method_25404(259, 0, 0);
            }
            case "esc" -> screen().method_25404(256, 0, 0);
            case "png" -> {
                need(a, 2, "png FILE");
                png(screen(), new File(a[1]));
            }
            case "draw" -> draw();
            case "items" -> items();
            default -> throw new IllegalArgumentException("unknown command " + a[0]);
        }
    }

    private static void need(String[] a, int count, String usage) {
        if (a.length != count)
            throw new IllegalArgumentException("usage: " + usage);
    }

    private static class_2338 pos(String[] a) {
        return new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private static void mouse(String[] a, int from) {
        mouseX = Integer.parseInt(a[from]);
        mouseY = Integer.parseInt(a[from + 1]);
    }

    private static class_437 screen() {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen == null)
            throw new IllegalStateException("no screen is open");
        return screen;
    }

    private static String name(class_1792 item) {
        class_2960 id = class_7923.field_41178.entries.entrySet().stream().filter(e -> e.getValue() == item).findFirst().orElseThrow().getKey();
        return class_2561.method_43471("item." + id.namespace() + "." + id.path()).getString();
    }

    // The screen is drawn at twice its scaled size over a grey world.
    private static void png(class_437 screen, File file) throws Exception {
        BufferedImage image = new BufferedImage(class_310.WIDTH * 2, class_310.HEIGHT * 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x6F8FAF));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // The GUI scale is fixed at 2, where the game takes it from the options and the window
        // size.
        graphics.scale(2, 2);
        screen.method_25394(new class_332(graphics), mouseX, mouseY, 0);
        graphics.dispose();
        ImageIO.write(image, "png", file);
        Game.print("[png] saved " + file);
    }

    private static void draw() {
        class_4588 frame = Game.lastFrame;
        if (frame == null)
            throw new IllegalStateException("no frame drawn yet: tick first");
        Game.print("[draw] " + frame.vertices.size() / 2 + " lines");
        for (int i = 0; i + 1 < frame.vertices.size(); i += 2) {
            class_4588.Vertex from = frame.vertices.get(i), to = frame.vertices.get(i + 1);
            Game.print(String.format("[draw] %.3f %.3f %.3f -> %.3f %.3f %.3f #%08X", from.x(), from.y(), from.z(), to.x(), to.y(), to.z(), from.argb()));
        }
    }

    // The game fills each item group through its event when the creative inventory is built.
    private static void items() {
        for (Map.Entry<class_2960, class_1792> item : class_7923.field_41178.entries.entrySet()) {
            List<String> groups = new ArrayList<>();
            for (Map.Entry<class_5321<?>, Event<ItemGroupEvents.ModifyEntries>> group : ItemGroupEvents.EVENTS.entrySet()) {
                FabricItemGroupEntries entries = new FabricItemGroupEntries();
                group.getValue().handlers.forEach(h -> h.modifyEntries(entries));
                if (entries.items.contains(item.getValue()))
                    groups.add(group.getKey().method_29177().toString());
            }
            Game.print("[items] " + item.getKey() + " \"" + name(item.getValue()) + "\", stacks to " + item.getValue().maxCount + ", in groups " + groups);
        }
    }
}
