package net.minecraft;

// Stand-in for the game's ClientPlayerEntity.
public class class_746 extends class_1657 {
    public class_746(class_1937 world) {
        super(world);
    }
}
