package net.minecraft;

// Stand-in for the game's RegistryKey: names a world or an item group by its identifier.
public record class_5321<T>(class_2960 method_29177) {
    public static <T> class_5321<T> of(String path) {
        return new class_5321<>(new class_2960("minecraft", path));
    }
}
