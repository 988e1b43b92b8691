package net.minecraft;

// Stand-in for the game's ClientWorld: a view of a server world, with no network between.
public class class_638 extends class_1937 {
    private final class_3218 server;

    public class_638(class_3218 server) {
        super(server.method_27983(), true, server);
        this.server = server;
    }

    @Override
    public long method_8510() {
        return server.method_8510();
    }

    public Iterable<class_1297> method_18112() {
        return entities;
    }
}
