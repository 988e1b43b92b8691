package net.minecraft;

// Stand-in for the game's Camera.
public record class_4184(class_243 method_19326) {
}
