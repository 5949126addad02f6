/*
 * Holds only the empty DispatchCallback interface, with no members of its own.
 */
package unnamed;

public class Dispatcher {
    public interface DispatchCallback {
    }
}
