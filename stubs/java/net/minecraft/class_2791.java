package net.minecraft;

// Stand-in for the game's Chunk: only whether one is loaded matters here.
public class class_2791 {
    public static final class_2791 LOADED = new class_2791();
}
