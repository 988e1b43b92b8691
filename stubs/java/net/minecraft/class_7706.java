package net.minecraft;

// Stand-in for the game's ItemGroups: the keys of the creative item groups.
public class class_7706 {
    public static final class_5321<Object> field_40198 = class_5321.of("redstone_blocks");
}
