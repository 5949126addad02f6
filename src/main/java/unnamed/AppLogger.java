/*
 * Writes errors to the Android log under one fixed tag: log records where a failure happened, and
 * logException records its message and stack trace.
 */
package unnamed;

import android.util.Log;

public class AppLogger {
    public static final String TAG = "AppLogger";

    public static void log(String tag) {
        Log.e(TAG, "Exception in " + tag);
    }

    public static void logException(Exception e) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
