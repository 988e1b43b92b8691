package net.minecraft;

// Stand-in for the game's HitResult: what a ray from the player's eye met.
public abstract class class_239 {
    public enum class_240 { field_1333, field_1332 }

    public abstract class_240 method_17783();
}
