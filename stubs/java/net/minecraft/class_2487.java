package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the game's NbtCompound: named int and string values.
public class class_2487 {
    /**
     * Holds only int and string values, unlike real NBT.
     */
    private final Map<String, Object> values = new HashMap<>();

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }
}
