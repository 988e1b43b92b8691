/*
 * Records entity positions each tick into per-entity recordings and moves finished recordings into
 * a capped list of saved trails. `tick` receives the current entities and appends a timed position
 * for each live `class_1541`. Any recording whose entity did not appear in that call is saved and
 * dropped. `trailsVersion` changes whenever `savedTrails` changes, so readers can detect new data
 * by comparing versions.
 */
package com.example.tnttracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1541;

/**
 * Manages active TNT recording and saved trail storage.
 */
public class TntTracker {

    /**
     * Once the cap is passed, the oldest saved trails are discarded first.
     */
    private static final int MAX_SAVED_TRAILS = 256;

    // Keyed by entity ID
    public static final Map<Integer, List<TntTrackerMod.TimedPosition>> activeRecordings = new LinkedHashMap<>();
    /**
     * Entities are stored alongside their recordings by the same ID, and both are removed
     * together.
     */
    private static final Map<Integer, class_1541> activeEntities = new LinkedHashMap<>();
    public static final List<List<TntTrackerMod.TimedPosition>> savedTrails = new ArrayList<>();
    private static int trailsVersion = 0; // Incremented whenever trail data changes

    // ─── Saved trails ──────────────────────────────────────────────────

    public static void clearTrails() {
        // Only saved trails are cleared, and recordings in progress continue.
        savedTrails.clear();
        trailsVersion++;
    }

    public static int getTrailsVersion() {
        return trailsVersion;
    }

    /**
     * This returns a live view of the map's values, which changes as `tick` adds and removes
     * entities.
     */
    public static Collection<class_1541> getActiveTntEntities() {
        return activeEntities.values();
    }

    // ─── Tick tracking ─────────────────────────────────────────────────

    public static void tick(Iterable<class_1297> entities, long worldTime) {
        // This holds the IDs found in this call. Anything recorded earlier but missing here is
        // treated as finished, including entities that were not passed in this time.
        Set<Integer> seen = new HashSet<>();

        for (class_1297 ent : entities) {
            // Entities that are not `class_1541`, or for which `method_31481` is true, are skipped
            // and so end their recording.
            if (!(ent instanceof class_1541 tnt) || tnt.method_31481())
                continue;
            int id = tnt.method_5628();
            seen.add(id);
            activeEntities.put(id, tnt);
            activeRecordings.computeIfAbsent(id, k -> new ArrayList<>())
                    .add(new TntTrackerMod.TimedPosition(tnt.method_19538(), worldTime));
        }

        Iterator<Map.Entry<Integer, List<TntTrackerMod.TimedPosition>>> it = activeRecordings.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            if (!seen.contains(entry.getKey())) {
                saveTrail(entry.getValue());
                activeEntities.remove(entry.getKey());
                it.remove();
            }
        }
    }

    /**
     * Every recording is saved whatever its state, and both maps are emptied so the next `tick`
     * starts fresh IDs.
     */
    public static void finalizeAllRecordings() {
        for (List<TntTrackerMod.TimedPosition> path : activeRecordings.values()) {
            saveTrail(path);
        }
        activeRecordings.clear();
        activeEntities.clear();
    }

    private static void saveTrail(List<TntTrackerMod.TimedPosition> path) {
        // A single-point recording has no path to draw, so it is discarded without bumping the
        // version.
        if (path.size() <= 1)
            return;
        // A copy is stored, so the saved trail is unaffected when the recording list is discarded.
        savedTrails.add(new ArrayList<>(path));
        // Adding the 257th trail drops the one at index 0, keeping at most 256.
        while (savedTrails.size() > MAX_SAVED_TRAILS) {
            savedTrails.remove(0);
        }
        trailsVersion++;
    }
}
