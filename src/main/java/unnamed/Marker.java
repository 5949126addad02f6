/*
 * Generic interface that declares no members; R appears in no signature here.
 */
package unnamed;

public interface Marker<R> {
}
