package net.minecraft;

// Stand-in for the game's ChunkStatus.
public enum class_2806 {
    field_12803
}
