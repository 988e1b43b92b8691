package net.minecraft;

// Stand-in for the game's TooltipContext.
public interface class_1836 {
}
