/* Stand-in for a Google Play services internal that can't be had here: runs a read and hands back its result. */
package unnamed;

import java.util.concurrent.Callable;

public final class MG {
    public static <T> T a(Callable<T> callable) throws Exception {
        return callable.call();
    }
}
