/*
 * Hooks the start of the explosion's affectWorld and acts only when the source entity is a
 * class_1541. With ModConfig.safeMode set, it cancels the whole method. Otherwise, on the server,
 * it counts how many affected positions still hold a non-empty state and adds that count to
 * ShotManager. Explosions from other sources are not touched.
 */
package com.example.tnttracker.mixin;

import com.example.tnttracker.ShotManager;
import com.example.tnttracker.config.ModConfig;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.class_1297;
import net.minecraft.class_1541;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1927.class)
public abstract class ExplosionMixin {
    
    @Final
    @Shadow
    private ObjectArrayList<class_2338> field_9188;
    
    @Final
    @Shadow
    private class_1937 field_9187;
    
    @Shadow
    public abstract class_1297 method_46406();
    
    @Inject(method = "affectWorld", at = @At("HEAD"), cancellable = true)
    private void countDestroyedBlocks(boolean particles, CallbackInfo ci) {
        class_1297 source = this.method_46406();
        if (!(source instanceof class_1541)) {
            return;
        }

        // The cancel comes before the client check, so safe mode applies on both sides.
        if (ModConfig.safeMode) {
            ci.cancel();
            return;
        }

        if (this.field_9187.field_9236) {
            return;
        }
        
        int destroyedCount = 0;
        // Counting at HEAD sees the world before any block is removed: 5 listed positions with 3
        // solid adds 3, and empty positions add nothing.
        for (class_2338 pos : this.field_9188) {
            if (!this.field_9187.method_8320(pos).method_26215()) {
                destroyedCount++;
            }
        }
        
        if (destroyedCount > 0) {
            ShotManager.addDestroyedBlocks(destroyedCount);
        }
        // 爆炸会正常执行，方块会被破坏
    }
}
