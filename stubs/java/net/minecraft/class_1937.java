package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Stand-in for the game's World: a block map (absent = air), entities, the time, and the chunks
// that were unloaded. A client world shares these with its server world.
public abstract class class_1937 {
    public final boolean field_9236;
    private final class_5321<class_1937> key;
    protected final Map<class_2338, class_2680> blocks;
    protected final List<class_1297> entities;
    protected final Set<Long> unloadedChunks;

    protected class_1937(class_5321<class_1937> key, boolean isClient, class_1937 shared) {
        this.key = key;
        this.field_9236 = isClient;
        this.blocks = shared == null ? new HashMap<>() : shared.blocks;
        this.entities = shared == null ? new ArrayList<>() : shared.entities;
        this.unloadedChunks = shared == null ? new HashSet<>() : shared.unloadedChunks;
    }

    public abstract long method_8510();

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /**
     * Ignores flags and returns true even for an unchanged state, where the game returns false.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (state.method_26215())
            blocks.remove(pos);
        else
            blocks.put(pos, state);
        return true;
    }

    /**
     * Ignores create: an unloaded chunk gives null, where the game would load it.
     */
    public class_2791 method_8402(int chunkX, int chunkZ, class_2806 status, boolean create) {
        return unloadedChunks.contains(chunkKey(chunkX, chunkZ)) ? null : class_2791.LOADED;
    }

    public void unloadChunk(int chunkX, int chunkZ) {
        unloadedChunks.add(chunkKey(chunkX, chunkZ));
    }

    public void loadChunk(int chunkX, int chunkZ) {
        unloadedChunks.remove(chunkKey(chunkX, chunkZ));
    }

    private static long chunkKey(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
    }

    // Build height runs from -64 to 319, and the world ends 30 million blocks out.
    public boolean method_24794(class_2338 pos) {
        return pos.method_10264() >= -64 && pos.method_10264() < 320;
    }

    public static boolean method_25953(class_2338 pos) {
        return Math.abs(pos.method_10263()) < 30000000 && Math.abs(pos.method_10260()) < 30000000
                && pos.method_10264() >= -20000000 && pos.method_10264() < 20000000;
    }

    /**
     * Always true, even for the server world, which in the game checks spawn protection.
     */
    public boolean method_8505(class_1657 player, class_2338 pos) {
        return true;
    }

    public boolean method_8649(class_1297 entity) {
        if (entities.contains(entity))
            return false;
        entities.add(entity);
        return true;
    }
}
