package net.minecraft;

// Stand-in for the game's ArrowEntity: it only occupies its block.
public class class_1667 extends class_1297 {
    public class_1667(class_1299<class_1667> type, class_1937 world) {
        super(world);
    }
}
