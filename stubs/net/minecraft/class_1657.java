// Stand-in for Minecraft's PlayerEntity (not served): position, rotation, inventory, messages and a ray cast through the world.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 {
    /**
     * The face a ray enters when it steps along an axis: [axis][0] stepping up the axis, [axis][1]
     * stepping down.
     */
    private static final class_2350[][] enteredFaces = {
            {class_2350.field_11039, class_2350.field_11034},
            {class_2350.field_11033, class_2350.field_11036},
            {class_2350.field_11043, class_2350.field_11035}};

    public final class_638 world;
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    public boolean onGround;
    public class_243 velocity = new class_243(0.0, 0.0, 0.0);
    public int field_6012;
    public boolean field_6252;
    private final class_1661 inventory = new class_1661();
    public final List<class_2561> chat = new ArrayList<>();
    public final List<class_2561> actionBar = new ArrayList<>();

    public class_1657(class_638 world) {
        this.world = world;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public boolean method_24828() {
        return onGround;
    }

    public class_243 method_33571() {
        // Eye height is fixed at 1.62 above y; Minecraft lowers it while the player sneaks.
        return new class_243(x, y + 1.62, z);
    }

    public int method_31478() {
        return (int) Math.floor(y);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public class_238 method_5829() {
        return new class_238(y);
    }

    public class_1799 method_5998(class_1268 hand) {
        // The hand is ignored: the selected main slot is returned for any hand, unlike Minecraft,
        // which returns the off-hand stack for the off hand.
        return inventory.main[inventory.selectedSlot];
    }

    public void method_6104(class_1268 hand) {
        field_6252 = true;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
    }

    /**
     * Walks the blocks along the look vector from the eye and answers the first one with a
     * collision shape, or a miss at the end of the distance.
     */
    public class_239 method_5745(double distance, float tickDelta, boolean includeFluids) {
        // tickDelta and includeFluids are ignored, and any block whose collision shape is not
        // empty counts as a hit where the ray enters its cell. Minecraft interpolates the view by
        // tickDelta, can stop at fluids and tests outline shapes.
        class_243 eye = method_33571();
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        double[] origin = {eye.field_1352, eye.field_1351, eye.field_1350};
        double[] dir = {-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad)};
        int[] cell = new int[3];
        double[] next = new double[3];
        double[] delta = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            cell[axis] = (int) Math.floor(origin[axis]);
            delta[axis] = Math.abs(1.0 / dir[axis]);
            next[axis] = dir[axis] == 0 ? Double.POSITIVE_INFINITY : (dir[axis] > 0 ? cell[axis] + 1 - origin[axis] : origin[axis] - cell[axis]) * delta[axis];
        }
        while (true) {
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            double t = Math.min(next[axis], distance);
            class_243 point = new class_243(origin[0] + dir[0] * t, origin[1] + dir[1] * t, origin[2] + dir[2] * t);
            if (next[axis] > distance) {
                return new class_239(point);
            }
            cell[axis] += dir[axis] > 0 ? 1 : -1;
            next[axis] += delta[axis];
            class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
            if (!world.method_8320(pos).method_26220(world, pos).method_1110()) {
                return new class_3965(point, enteredFaces[axis][dir[axis] > 0 ? 0 : 1], pos);
            }
        }
    }
}
