/* Stand-in for a Google Play services internal that can't be had here: the base of its typed flag readers. */
package unnamed;

public abstract class FlagReader<T> {
}
