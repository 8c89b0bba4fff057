// Stand-in for the maker's shared library (not served): the gate answers whether the player has been
// in the world for at least the given number of ticks.
package ralvavo.shared;

public final class ModGate {
    private ModGate() {
    }

    public static boolean isActive(String modId, int ticks, int age) {
        return age >= ticks;
    }
}
