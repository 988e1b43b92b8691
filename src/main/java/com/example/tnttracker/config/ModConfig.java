package com.example.tnttracker.config;

public class ModConfig {
    // Shot summary output
    public static boolean enableShotSummary = false;

    // Draw positions of each tracked TNT entity.
    public static boolean showTntPositions = false;

    // Respawn TNT after a tick cooldown
    public static boolean respawnTnt = false;
    /**
     * Cooldown is counted in game ticks. At 20 ticks per second, 40 ticks is two seconds.
     */
    public static int respawnTntCooldownTicks = 40;

    // Draw trails after explosions
    public static boolean showTrails = true;
    public static boolean renderTrailAsDots = true;

    // Grouping and explosion size settings
    public static boolean safeMode = false;
    public static double groupingDistance = 0.5;
    public static double explosionXSize = 0.2;

    // Treat explosions as same activation if they occur within this many ticks
    public static int salveGroupingTicks = 40;

    // Order in which the three axes are drawn (6 options)
    public static DrawOrder drawOrder = DrawOrder.YZX;
    public enum Axis { X, Y, Z }
    /**
     * Each constant lists the three axes in the order they are drawn.
     */
    public enum DrawOrder {
        YZX(Axis.Y, Axis.Z, Axis.X),
        XYZ(Axis.X, Axis.Y, Axis.Z),
        ZYX(Axis.Z, Axis.Y, Axis.X),
        YXZ(Axis.Y, Axis.X, Axis.Z),
        ZXY(Axis.Z, Axis.X, Axis.Y),
        XZY(Axis.X, Axis.Z, Axis.Y);

        private final Axis[] axes;
        DrawOrder(Axis first, Axis second, Axis third) { this.axes = new Axis[]{first, second, third}; }
        /**
         * This returns the constant's own array, so a caller that writes into it changes the order
         * for every later use.
         */
        public Axis[] axes() { return axes; }
    }

    // Replay settings
    public static int replayTrailStart = 0;
    public static int replayTrailEnd = 0;
    public static boolean replayActive = false;
    public static boolean replayPaused = false;
    /**
     * Replay speed multiplier. The panel's slider keeps it between 0.1 and 2.0.
     */
    public static double replaySpeed = 1.0;
    public static boolean replayLoop = false;
}
