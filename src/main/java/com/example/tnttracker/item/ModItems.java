/*
 * Creates the single remote trigger item with a stack size limit of one, and registers it under
 * the id "remote_trigger" whenever register() is called.
 */
package com.example.tnttracker.item;

import com.example.tnttracker.TntTrackerCommon;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

public class ModItems {

    public static final class_1792 REMOTE_TRIGGER = new RemoteTriggerItem(new FabricItemSettings().maxCount(1));

    public static void register() {
        class_2378.method_10230(class_7923.field_41178, TntTrackerCommon.id("remote_trigger"), REMOTE_TRIGGER);
    }

}
