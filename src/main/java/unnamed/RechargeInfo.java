/*
 * Reads and writes the signed-in user's values in the app's private preferences file.
 * saveUserDetails stores a fixed, ordered set of keys in one edit. Notices are kept as a JSON
 * array string and read back into Notice objects. userParams builds the user id and token pair
 * that requests start from. String reads fall back to "", except balance ("0.0") and last recharge
 * time ("null").
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in user's details, kept in the app's SharedPreferences. Getters give non-null
 * defaults before anything is saved.
 */
public class RechargeInfo {
    public static final String TAG = "RechargeInfo";
    /**
     * Preference key whose value is the notices stored as a JSON array string.
     */
    public static final String KEY_NOTICES = "notices";
    public static final String KEY_SESSION_ID = "sessionId";

    /**
     * One key for each positional value of saveUserDetails, in the same order.
     */
    public static final String[] USER_DETAIL_KEYS = {
            "loginState", "userId", "userPin", "balance", "lastlogin", "lastactivity", "email",
            "showad", "addunitid", "apiToken", "greeting", "firstname", "lastname", "enablemobile",
            "enablepostpaid", "enablelandline", "enabledth", "enabledatacard", "enableelectricity",
            "enablegas", "enableinsurance", "enablemoneytransferimps", "enabledthconnection",
            "enablebusbooking", "dob", "role", "lastRechargeProvider", "lastRechargeNumber",
            "lastRechargeAmount", "lastRechargeTime", "lastRechargeStatus", "allowaddbalance",
            "allowreversebalance", "allowrequestpayment", "allowupdatepaymentrequests",
            "showbackground", "backgroundimagepath", "enableclareimps", "separatedmrbalance",
            "dmrbalance", "iconpath", "enableMembers", "aadhaarNumber", "panCard", "gstin",
            "isAadhaarVerified", "isPanCardVerified", "isGstinVerified", "aadhaarFilePath",
            "panCardFilePath", "validateAadhaarAndPan", "reserved",
            "showCustomerMobileInElectricity", "enableTranservedmr", "downlineMasterDistPackage",
            "downlineDistributorPackage", "downlineRetailerPackage", "allowCreateVendor",
            "allowCreateDealer", "allowCreateMDealer", "allowCreateSDealer", "enableInstantPayDmr",
            "enableEkoImps", "kycAadhaarNumber", "kycPanCard", "kycAadhaarFilePath",
            "kycAadhaarFile2Path", "kycPanCardFilePath", "kycProfilePicturePath",
            "kycShopPicturePath", "enableKyc", "kycStatus", "kycRemark"};

    public Context context;
    /**
     * Opened in the constructor from the same file name that saveUserDetails writes to.
     */
    public SharedPreferences prefs;

    public RechargeInfo(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveUserDetails(Context context, String... values) {
        // Uses the given context rather than the stored one. values must have at least as many
        // entries as USER_DETAIL_KEYS, or the loop throws before apply and nothing is written; any
        // extra values are ignored.
        SharedPreferences.Editor editor = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < USER_DETAIL_KEYS.length; i++) {
            editor.putString(USER_DETAIL_KEYS[i], values[i]);
        }
        // A single apply covers every key, so they are committed together.
        editor.apply();
    }

    public void saveNotices(List<Notice> notices) {
        JSONArray array = new JSONArray();
        // If building an entry throws, the loop stops and the notices added so far are still
        // saved.
        try {
            for (Notice notice : notices) {
                array.put(new JSONObject().put("message", notice.getMessage()).put("type", notice.getType()));
            }
        } catch (Exception e) {
            AppLogger.log(TAG);
            AppLogger.logException(e);
        }
        prefs.edit().putString(KEY_NOTICES, array.toString()).apply();
    }

    public List<Notice> getNotices() {
        List<Notice> notices = new ArrayList<>();
        try {
            // A missing key reads as "[]", giving an empty list; on a bad entry, the notices
            // parsed before it are returned.
            JSONArray array = new JSONArray(prefs.getString(KEY_NOTICES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                Notice notice = new Notice();
                notice.setMessage(array.getJSONObject(i).getString("message"));
                notice.setType(array.getJSONObject(i).getString("type"));
                notices.add(notice);
            }
        } catch (Exception e) {
            AppLogger.log(TAG);
            AppLogger.logException(e);
        }
        return notices;
    }

    public String getMarqueeHtml() {
        StringBuilder html = new StringBuilder();
        for (Notice notice : getNotices()) {
            // The separator goes only between messages: notices "A" and "B" give "A
            // &nbsp;&nbsp;|&nbsp;&nbsp; B", and no notices give "".
            if (html.length() > 0) {
                html.append(" &nbsp;&nbsp;|&nbsp;&nbsp; ");
            }
            html.append(notice.getMessage());
        }
        return html.toString();
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }

    public String getBalance() {
        return prefs.getString("balance", "0.0");
    }

    public String getLastRechargeTime() {
        // The default is the text "null", not a null reference.
        return prefs.getString("lastRechargeTime", "null");
    }

    public String getLastRechargeProvider() {
        return get("lastRechargeProvider");
    }

    public String getLastRechargeNumber() {
        return get("lastRechargeNumber");
    }

    public String getLastRechargeAmount() {
        return get("lastRechargeAmount");
    }

    public String getLastRechargeStatus() {
        return get("lastRechargeStatus");
    }

    public String getUserId() {
        return get("userId");
    }

    /**
     * Reads the same key as getUserId; the user id doubles as the login name.
     */
    public String getUsername() {
        return get("userId");
    }

    /**
     * The password is stored under the userPin key.
     */
    public String getPassword() {
        return get("userPin");
    }

    public String getUserToken() {
        return get("apiToken");
    }

    public String getSessionId() {
        return get(KEY_SESSION_ID);
    }

    /**
     * New request parameters that name the signed-in user and carry the user's API token.
     */
    public Map<String, String> userParams() {
        // Builds a new mutable HashMap on each call, so callers such as RechargeApi.sendRequest
        // can add entries to it.
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.PARAM_USER_ID, getUserId());
        params.put(AppConstants.PARAM_USER_TOKEN, getUserToken());
        return params;
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null; it is returned as "" instead.
        return id == null ? "" : id;
    }
}
