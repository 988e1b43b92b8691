package net.minecraft;

import standin.Game;

// Stand-in for the game's PlayerEntity: messages go to the player's screen, here the console.
public class class_1657 extends class_1309 {
    public class_1657(class_1937 world) {
        super(world);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        Game.print((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    public void moveTo(class_1937 world) {
        this.world = world;
    }
}
