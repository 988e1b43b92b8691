/*
 * Remembers where each class_1541 entity started. When it explodes on the server with
 * ModConfig.respawnTnt on, it passes that block position and ModConfig.respawnTntCooldownTicks to
 * TntRespawnManager.schedule. Capture is tried at the end of the world/x/y/z/igniter constructor
 * and at the start of every tick. captureOriginalPosition keeps only the first server-side value,
 * so later movement doesn't change it.
 */
package com.example.tnttracker.mixin;

import com.example.tnttracker.TntRespawnManager;
import com.example.tnttracker.config.ModConfig;

import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1541.class)
public class TntEntityMixin {

    @Unique
    private class_2338 tnttracker$originalPosition;

    @Inject(
            method = "<init>(Lnet/minecraft/world/World;DDDLnet/minecraft/entity/LivingEntity;)V",
            at = @At("TAIL")
    )
    private void captureConstructorPosition(class_1937 world, double x, double y, double z, class_1309 igniter,
                                            CallbackInfo ci) {
        captureOriginalPosition();
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void captureFirstTickPosition(CallbackInfo ci) {
        // Sets the position on the first server tick when the constructor hook left it null.
        captureOriginalPosition();
    }

    @Inject(method = "explode", at = @At("HEAD"))
    private void scheduleRespawn(CallbackInfo ci) {
        class_1541 self = (class_1541) (Object) this;
        class_1937 world = self.method_37908();
        // Nothing is scheduled on the client, with respawning off, or when no position was
        // captured.
        if (world.field_9236 || !ModConfig.respawnTnt || tnttracker$originalPosition == null) {
            return;
        }

        TntRespawnManager.schedule(tnttracker$originalPosition, world, ModConfig.respawnTntCooldownTicks);
        // Clearing the field stops a repeated explode call from scheduling again unless a new
        // capture happens.
        tnttracker$originalPosition = null;
    }

    @Unique
    private void captureOriginalPosition() {
        if (tnttracker$originalPosition != null) {
            return;
        }

        class_1541 self = (class_1541) (Object) this;
        class_1937 world = self.method_37908();
        if (world.field_9236) {
            return;
        }

        // Flooring before the int cast keeps negative coordinates in the right block: x = -0.3
        // gives -1, where a plain cast would give 0.
        tnttracker$originalPosition = new class_2338(
                (int) Math.floor(self.method_23317()),
                (int) Math.floor(self.method_23318()),
                (int) Math.floor(self.method_23321())
        );
    }
}
