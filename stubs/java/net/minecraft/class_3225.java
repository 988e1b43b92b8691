package net.minecraft;

// Stand-in for the game's ServerPlayerInteractionManager: a click on a block uses the block
// unless the player sneaks with something in hand; if the block does nothing, the held item is
// used on it.
public class class_3225 {
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        if (!(player.method_5715() && !stack.method_7960())) {
            class_1269 result = world.method_8320(hit.method_17777()).method_26174(world, player, hand, hit);
            if (result.method_23665())
                return result;
        }
        if (stack.method_7960())
            return class_1269.field_5811;
        return stack.method_7909().method_7884(new class_1838(player, hand, hit));
    }
}
