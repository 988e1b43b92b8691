package net.minecraft;

import java.util.List;

// Stand-in for the game's Item: by default using it does nothing.
public class class_1792 {
    public static class class_1793 {
        protected int maxCount = 64;
    }

    public final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    /**
     * Unlike the game's Item, food is never eaten here; use always passes.
     */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        return class_1271.method_22430(player.method_5998(hand));
    }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
    }
}
