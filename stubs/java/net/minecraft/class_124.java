package net.minecraft;

// Stand-in for the game's Formatting: the colours the mod gives its texts.
public enum class_124 {
    field_1060,
    field_1061,
    field_1054,
    field_1075,
    field_1065,
    field_1080
}
