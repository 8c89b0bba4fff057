// Stand-in for Minecraft's BlockItem (not served): an item that places its block.
package net.minecraft;

public class class_1747 extends class_1792 {
    public final class_2680 block;

    public class_1747(String id, class_2680 block) {
        super(id);
        this.block = block;
    }
}
