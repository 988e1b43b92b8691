package net.minecraft;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

// Stand-in for the game's Blocks: the blocks the stand-in world knows.
public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10340 = new class_2248("stone");
    public static final class_2248 field_10375 = new class_2248("tnt");
    public static final class_2248 field_10363 = new class_2248("lever");
    public static final class_2248 field_10348 = new class_2248("tripwire_hook");
    public static final class_2248 field_10589 = new class_2248("tripwire");

    /**
     * The game's Blocks has no such map; blocks are found through the block registry.
     */
    public static final Map<String, class_2248> BY_NAME = Stream.of(field_10124, field_10340, field_10375, field_10363, field_10348, field_10589)
            .collect(Collectors.toMap(block -> block.name, Function.identity()));
}
