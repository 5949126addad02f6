/*
 * Writes the session id to the app's preferences under RechargeInfo's KEY_SESSION_ID, so
 * RechargeInfo.getSessionId reads it back; apply saves asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    public SharedPreferences prefs;

    public PrefManager(Context context) {
        prefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setSessionId(String sessionId) {
        prefs.edit().putString(RechargeInfo.KEY_SESSION_ID, sessionId).apply();
    }
}
