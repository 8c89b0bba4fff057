// Stand-in for Minecraft's PlayerInventory (not served): 36 stacks and the selected hotbar slot.
package net.minecraft;

import java.util.Arrays;
import java.util.Iterator;

public class class_1661 implements Iterable<class_1799> {
    public final class_1799[] main = new class_1799[36];
    public int selectedSlot;

    public class_1661() {
        Arrays.fill(main, class_1799.field_8037);
    }

    public void method_61496(int slot) {
        selectedSlot = slot;
    }

    @Override
    public Iterator<class_1799> iterator() {
        return Arrays.asList(main).iterator();
    }
}
