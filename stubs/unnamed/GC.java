/* Stand-in for a Google Play services internal that can't be had here: its argument null check. */
package unnamed;

public final class GC {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
