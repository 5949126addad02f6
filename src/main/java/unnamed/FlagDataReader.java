/*
 * Reads a long flag from SharedPreferences through ReadRunner and a LongFlagRead, returning the
 * given default and logging a warning whenever the read throws.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

/** This class extracts flag's long values when possible or returns a default value */
public final class FlagDataReader extends FlagReader<Long> {
  public static Long getFlag(SharedPreferences sharedPreferences, String name, Long defaultValue) {
    try {
      return ReadRunner.run(new LongFlagRead(sharedPreferences, name, defaultValue));
    } catch (Exception e) {
      // A null message becomes the text "null"; only an empty one skips the concatenation.
      String message = String.valueOf(e.getMessage());
      Log.w("FlagDataUtils",
          message.length() != 0 ? "Flag value not available, returning default: ".concat(message)
          : "Flag value not available, returning default: ");
      return defaultValue;
    }
  }
}
