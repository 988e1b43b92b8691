package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

// Stand-in for the game's VertexConsumer on the lines layer: records each vertex, moved back
// from camera space into the world, with its colour; two vertices make a line.
public class class_4588 {
    public record Vertex(double x, double y, double z, int argb) {
    }

    public final List<Vertex> vertices = new ArrayList<>();
    private final class_243 camera;
    private Vector3f pos;
    private int argb;

    public class_4588(class_243 camera) {
        this.camera = camera;
    }

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        pos = matrix.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        argb = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    public void method_1344() {
        vertices.add(new Vertex(pos.x + camera.field_1352, pos.y + camera.field_1351, pos.z + camera.field_1350, argb));
    }
}
