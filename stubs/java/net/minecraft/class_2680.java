package net.minecraft;

// Stand-in for the game's BlockState: a block and whether it is powered.
public record class_2680(class_2248 block, boolean powered) {
    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    // Using a lever flips it; other blocks do nothing.
    public class_1269 method_26174(class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
        if (block != class_2246.field_10363)
            return class_1269.field_5811;
        world.method_8652(hit.method_17777(), new class_2680(block, !powered), 3);
        return class_1269.field_5812;
    }

    @Override
    public String toString() {
        return block.name + (powered ? "[powered]" : "");
    }
}
