/*
 * Looks up one string in the same private preferences file RechargeInfo uses, returning the
 * fallback when the key is absent; resolveDefaultValue falls back to "".
 */
package unnamed;

import android.content.Context;

/**
 * Reads single values from the app's preferences.
 */
public class SessionPrefs {
    public Context context;

    public SessionPrefs(Context context) {
        this.context = context;
    }

    public static String resolveValue(Context context, String key, String fallback) {
        return context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).getString(key, fallback);
    }

    public static String resolveDefaultValue(Context context, String key) {
        return resolveValue(context, key, "");
    }
}
