package net.minecraft;

// Stand-in for the game's VertexConsumerProvider.
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
