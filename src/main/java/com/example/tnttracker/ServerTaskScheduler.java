/*
 * Runs callbacks after a delay counted in one world's ticks. `schedule` stamps each task with its
 * world key and target world time. The listener added by `register` runs after every server world
 * tick and fires only the tasks belonging to that world. `register` must be called once, or
 * scheduled tasks never run.
 */
package com.example.tnttracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_5321;

public class ServerTaskScheduler {

    private record DelayedTask(class_5321<class_1937> worldKey, long executeAtTick, Runnable task) {
    }

    /**
     * There is a single list for all worlds, and each task is matched by world key when it comes
     * due.
     */
    private static final List<DelayedTask> tasks = new ArrayList<>();

    public static void schedule(class_1937 world, int delayTicks, Runnable task) {
        // Negative delays are clamped to zero. A task scheduled during a world's tick with delay 0
        // then runs at the end of that same tick.
        long executeAtTick = world.method_8510() + Math.max(0, delayTicks);
        tasks.add(new DelayedTask(world.method_27983(), executeAtTick, task));
    }

    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // Due tasks are collected and removed first, then run after the loop. A task that
            // calls `schedule` therefore adds to `tasks` without disturbing the iterator.
            List<Runnable> dueTasks = new ArrayList<>();
            Iterator<DelayedTask> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                DelayedTask delayedTask = iterator.next();
                if (!delayedTask.worldKey.equals(world.method_27983()) || world.method_8510() < delayedTask.executeAtTick) {
                    continue;
                }
                dueTasks.add(delayedTask.task);
                iterator.remove();
            }
            dueTasks.forEach(Runnable::run);
        });
    }
}
