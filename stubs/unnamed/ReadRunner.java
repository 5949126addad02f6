/* Stand-in for a Google Play services internal that can't be had here: runs a read and hands back its result. */
package unnamed;

import java.util.concurrent.Callable;

public final class ReadRunner {
    public static <T> T run(Callable<T> callable) throws Exception {
        return callable.call();
    }
}
