/* Stand-in for a Google Play services internal that can't be had here: reads a long flag from SharedPreferences. */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class LongFlagRead implements Callable<Long> {
    public final SharedPreferences prefs;
    public final String name;
    public final Long defaultValue;

    public LongFlagRead(SharedPreferences prefs, String name, Long defaultValue) {
        this.prefs = prefs;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public Long call() {
        return prefs.getLong(name, defaultValue);
    }
}
