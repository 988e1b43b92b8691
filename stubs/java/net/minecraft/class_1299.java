package net.minecraft;

// Stand-in for the game's EntityType.
public class class_1299<T> {
    public static final class_1299<class_1667> field_6122 = new class_1299<>();
}
