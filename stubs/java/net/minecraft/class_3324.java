package net.minecraft;

import standin.Game;

// Stand-in for the game's PlayerManager: a broadcast reaches every player.
public class class_3324 {
    public void method_43514(class_2561 message, boolean overlay) {
        Game.print("[broadcast] " + message.getString());
    }
}
