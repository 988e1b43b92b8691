package net.minecraft;

// Stand-in for the game's Direction.
public enum class_2350 {
    field_11036
}
