/*
 * Binds the remote trigger to a block and fires it later. Using the item on a block while the
 * player passes the method_5715 check stores the block's coordinates and dimension id in the
 * stack's NBT. Using it where the 5-block ray cast reports no field_1332 hit reads them back and
 * hands them to RemoteTriggerActions.trigger. On the client both paths return success without
 * acting, so binding and triggering happen only on the server. getBoundPos and getBoundDimension
 * read the same keys that saveBoundPos writes, and the tooltip uses them too.
 */
package com.example.tnttracker.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public class RemoteTriggerItem extends class_1792 {
    
    public RemoteTriggerItem(class_1792.class_1793 settings) {
        super(settings);
    }
    
    /**
     * Returns field_5811 when there is no player or method_5715 is false, so binding needs both.
     */
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        if (player == null) {
            return class_1269.field_5811;
        }
        if (!player.method_5715()) {
            return class_1269.field_5811;
        }
        
        class_1937 world = context.method_8045();
        class_1799 stack = context.method_8041();
        class_2338 pos = context.method_8037();
        
        // 客户端只返回成功，不执行逻辑
        if (world.field_9236) {
            return class_1269.field_5812;
        }
        
        // 绑定坐标
        saveBoundPos(stack, pos, world);
        player.method_7353(
            class_2561.method_43469("tnttracker.item.remote_trigger.bound", pos.method_23854())
                .method_27692(class_124.field_1060),
            true
        );
        return class_1269.field_5812;
    }
    
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        
        // A field_1332 hit within 5.0 blocks returns method_22430 before anything is read or
        // triggered.
        class_239 hitResult = player.method_5745(5.0D, 0.0F, false);
        if (hitResult.method_17783() == class_239.class_240.field_1332) {
            return class_1271.method_22430(stack);
        }
        
        // 客户端只返回成功，不执行逻辑
        if (world.field_9236) {
            return class_1271.method_22427(stack);
        }
        
        // 读取绑定坐标
        class_2338 boundPos = getBoundPos(stack);
        // A stack missing any of the three coordinate keys counts as unbound and fails with
        // no_bound.
        if (boundPos == null) {
            player.method_7353(
                class_2561.method_43471("tnttracker.item.remote_trigger.no_bound")
                    .method_27692(class_124.field_1061),
                true
            );
            return class_1271.method_22431(stack);
        }
        
        // The dimension is null for stacks that have coordinates but no boundDimension key, and
        // trigger then skips its dimension check.
        if (player instanceof class_3222 serverPlayer
                && RemoteTriggerActions.trigger(serverPlayer, hand, boundPos, getBoundDimension(stack))) {
            player.method_7353(
                class_2561.method_43469("tnttracker.item.remote_trigger.triggered", boundPos.method_23854())
                    .method_27692(class_124.field_1060),
                true
            );
            return class_1271.method_22427(stack);
        }

        // Every refusal from trigger (wrong dimension, unloaded chunk, empty block, failed use)
        // and a non-server player all reuse the no_bound text.
        player.method_7353(
            class_2561.method_43471("tnttracker.item.remote_trigger.no_bound")
                .method_27692(class_124.field_1061),
            true
        );
        return class_1271.method_22431(stack);
    }
    
    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // Shows the bound coordinates when all three keys exist; otherwise it shows the two usage
        // hint lines.
        class_2338 boundPos = getBoundPos(stack);
        if (boundPos != null) {
            tooltip.add(class_2561.method_43469("tnttracker.item.remote_trigger.bound_tooltip", boundPos.method_23854())
                .method_27692(class_124.field_1080));
        } else {
            tooltip.add(class_2561.method_43471("tnttracker.item.remote_trigger.tooltip_bind").method_27692(class_124.field_1080));
            tooltip.add(class_2561.method_43471("tnttracker.item.remote_trigger.tooltip_trigger").method_27692(class_124.field_1080));
        }
    }
    
    private static void saveBoundPos(class_1799 stack, class_2338 pos, class_1937 world) {
        // The four keys written here must match the ones getBoundPos and getBoundDimension read
        // back.
        class_2487 nbt = stack.method_7948();
        nbt.method_10569("boundX", pos.method_10263());
        nbt.method_10569("boundY", pos.method_10264());
        nbt.method_10569("boundZ", pos.method_10260());
        nbt.method_10582("boundDimension", world.method_27983().method_29177().toString());
        stack.method_7980(nbt);
    }
    
    public static class_2338 getBoundPos(class_1799 stack) {
        // Returns null for an empty stack, for one failing method_7985, or when any of boundX,
        // boundY or boundZ is absent, so a partial binding counts as none.
        if (stack.method_7960() || !stack.method_7985()) {
            return null;
        }
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_10545("boundX") && nbt.method_10545("boundY") && nbt.method_10545("boundZ")) {
            return new class_2338(nbt.method_10550("boundX"), nbt.method_10550("boundY"), nbt.method_10550("boundZ"));
        }
        return null;
    }

    /**
     * Returns null under the same stack checks or when boundDimension is missing.
     */
    public static String getBoundDimension(class_1799 stack) {
        if (stack.method_7960() || !stack.method_7985()) {
            return null;
        }
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_10545("boundDimension")) {
            return nbt.method_10558("boundDimension");
        }
        return null;
    }
}
