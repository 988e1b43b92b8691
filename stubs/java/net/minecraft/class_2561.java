package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the game's Text and MutableText: a literal or a translation key with arguments,
// translated through the loaded lang files when read.
public class class_2561 {
    public static final Map<String, String> LANG = new HashMap<>();
    private final String key;
    private final String literal;
    private final Object[] args;

    private class_2561(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, null, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, null, args);
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(null, literal, null);
    }

    public static class_2561 method_43473() {
        return method_43470("");
    }

    // The console shows no colours.
    public class_2561 method_27692(class_124 format) {
        return this;
    }

    public String getString() {
        if (key == null)
            return literal;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            shown[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
        // An unknown key reads as the key itself, as in the game.
        return String.format(LANG.getOrDefault(key, key), shown);
    }
}
