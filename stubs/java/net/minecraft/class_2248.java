package net.minecraft;

// Stand-in for the game's Block: a named block type.
public class class_2248 {
    public final String name;
    private final class_2680 defaultState;

    public class_2248(String name) {
        this.name = name;
        this.defaultState = new class_2680(this, false);
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
