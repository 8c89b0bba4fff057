// Stand-in for Minecraft's ClientWorld (not served): block states by position (air elsewhere) and the world time.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_638 {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    public long time;

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2680.AIR);
    }

    public void method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
    }

    public long method_75260() {
        return time;
    }
}
