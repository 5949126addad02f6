/*
 * Sends parameter requests through a Volley RequestQueue and turns each JSON reply into a status
 * code and message for a ResponseCallback. getInstance keeps one shared object and creates the
 * static RechargeInfo store; sendRequest called on that object hands the work to a fresh
 * PaymentApi, which records the caller's listener and credentials and acts as both success and
 * error listener for its request. onResponse reads SUCCESS and LOGINOTP replies into user details
 * and notices, saves them, then notifies the listener, while FAILED and other codes are only
 * forwarded. onErrorResponse maps HTTP status codes to fixed messages, and both handlers report
 * failures to AppLogger with the request url.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing both Volley listener interfaces lets the object that builds a request also receive
 * its outcome, through onResponse or onErrorResponse.
 */
public class PaymentApi implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "PaymentApi";

    /**
     * Delegates made by sendRequest get the shared instance's context, which is the context of the
     * first getInstance call.
     */
    public Context context;
    public static PaymentApi instance = null;
    /**
     * Set only by sendRequest and called without a null check in both handlers, so a reply must
     * come from a request this same object sent.
     */
    public ResponseCallback listener;
    public RequestQueue requestQueue;
    /**
     * userId and userPin are copied from sendRequest's arguments and written into the store by
     * onResponse; they are not read from the reply.
     */
    public String userId;
    public String userPin;
    /**
     * Static and assigned only inside getInstance, so every instance, delegates included, saves
     * into the same RechargeInfo.
     */
    public static RechargeInfo userStore;
    /**
     * Starts as "logout" and is recomputed from loggedIn on every sendRequest; only the SUCCESS
     * path saves it.
     */
    public String loginState = "logout";
    public boolean loggedIn = false;
    /**
     * Keeps "blank" until sendRequest runs, so that text is what the failure logs carry for an
     * object that never sent a request.
     */
    public String lastRequest = "blank";

    /**
     * Replaced by a new empty list at the start of each onResponse, so saved notices never mix
     * replies.
     */
    public List<Notice> notices;

    /**
     * The constructor leaves userStore alone; because only getInstance assigns it, getInstance
     * must have run before any reply reaches the save calls in onResponse.
     */
    public PaymentApi(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily creates the shared object on the first call; later calls ignore their context
     * argument and return the same object, and userStore is created only alongside it.
     */
    public static PaymentApi getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentApi(context);
            userStore = new RechargeInfo(context);
        }
        return instance;
    }

    /**
     * The params map is changed in place, because PARAM_KEY is added to it. The shared instance
     * hands each request to a new PaymentApi, so every reply is handled with the listener, userId,
     * userPin and loggedIn of its own sendRequest call.
     */
    public void sendRequest(ResponseCallback listener, String userId, String userPin, boolean loggedIn, String url, Map<String, String> params) {
        // The check is by identity, so an instance made directly with the constructor skips this
        // hop and keeps the per-request state in its own fields.
        if (this == instance) {
            new PaymentApi(context).sendRequest(listener, userId, userPin, loggedIn, url, params);
            return;
        }
        params.put(AppConstants.PARAM_KEY, AppConstants.PARAM_VALUE);

        // onResponse and onErrorResponse read these fields when the reply comes back, so they are
        // set before the request is queued at the end of this method.
        this.listener = listener;
        this.userId = userId;
        this.userPin = userPin;
        this.loggedIn = loggedIn;

        // For example loggedIn true gives "login" and false gives "logout"; the SUCCESS branch of
        // onResponse saves this value as the stored login state.
        loginState = (this.loggedIn) ? "login" : "logout";

        // Passing this twice makes the same object the success and the error listener of the
        // request.
        Request<String> request = new ParamRequest(url, params, this, this);
        // Logged only when AppConstants.DEBUG is true; the text is the url followed directly by
        // the map's string form, including the added PARAM_KEY entry.
        if (AppConstants.DEBUG) Log.e(TAG, url + params);

        // Holds the url alone, as the params carry credentials. It is attached to every logged parse
        // or network failure.
        lastRequest = url;

        // Volley's DefaultRetryPolicy here means a 300000 ms first timeout, one retry and a
        // backoff multiplier of 1.0, so the retry's timeout grows by 300000 * 1.0 to 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0F));

        // The outcome reaches this object only through the two callbacks; sendRequest itself
        // returns nothing about it.
        requestQueue.add(request);
    }

    @Override
    public void onResponse(String response) {
        JSONArray jsonArray;
        try {
            String statuscode;
            String status;
            // Reset before any check, so even an empty or failing reply leaves notices empty; the
            // list is only stored on the two saving paths.
            notices = new ArrayList<>();
            // Exact text only: a body of "[]" gives onResult("ELSE", "Server not Responding!")
            // with nothing parsed or saved, while a body like "[ ]" with a space goes to the JSON
            // parser and ends in the catch as ERROR.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            } else {
                // Any other body that is not a JSON object throws here and is reported through the
                // catch as ERROR.
                JSONObject jsonObject = new JSONObject(response);

                // Both keys are needed in every parsed reply, FAILED ones included; a missing key
                // throws JSONException and the reply is reported as ERROR. Android's getString
                // turns numbers, booleans and JSON null into text, so null arrives as "null".
                statuscode = jsonObject.getString("statuscode");
                status = jsonObject.getString("status");

                // Every getString in this branch runs before any save, so one missing key means
                // nothing is stored and the listener gets ERROR from the catch.
                if (statuscode.equals("SUCCESS")) {
                    String balance = jsonObject.getString("balance");
                    String dmrbalance = jsonObject.getString("dmrbalance");
                    String lastlogin = jsonObject.getString("lastlogin");
                    String lastactivity = jsonObject.getString("lastactivity");
                    String email = jsonObject.getString("email");

                    String showad = jsonObject.getString("showad");
                    String addunitid = jsonObject.getString("addunitid");

                    String enablemobile = jsonObject.getString("enablemobile");
                    String enabledth = jsonObject.getString("enabledth");
                    String enabledatacard = jsonObject.getString("enabledatacard");
                    String enablepostpaid = jsonObject.getString("enablepostpaid");
                    String enablelandline = jsonObject.getString("enablelandline");
                    String enableelectricity = jsonObject.getString("enableelectricity");
                    String enablegas = jsonObject.getString("enablegas");
                    String enableinsurance = jsonObject.getString("enableinsurance");

                    String enablemoneytransferimps = jsonObject.getString("enablemoneytransferimps");
                    String enabledthconnection = jsonObject.getString("enabledthconnection");
                    String enablebusbooking = jsonObject.getString("enablebusbooking");

                    String firstname = jsonObject.getString("firstname");
                    String lastname = jsonObject.getString("lastname");
                    String dob = jsonObject.getString("dob");

                    String role = jsonObject.getString("role");

                    String allowaddbalance = jsonObject.getString("allowaddbalance");
                    String allowreversebalance = jsonObject.getString("allowreversebalance");
                    String allowrequestpayment = jsonObject.getString("allowrequestpayment");
                    String allowupdatepaymentrequests = jsonObject.getString("allowupdatepaymentrequests");

                    String otpstatus = jsonObject.getString("otpstatus");

                    // The token is read only here; the LOGINOTP branch saves "0" in its place.
                    String apiToken = jsonObject.getString("apiToken");

                    String showbackground = jsonObject.getString("showbackground");
                    String backgroundimagepath = jsonObject.getString("backgroundimagepath");
                    String enableclareimps = jsonObject.getString("enableclareimps");
                    String separatedmrbalance = jsonObject.getString("separatedmrbalance");

                    String iconpath = jsonObject.getString("iconpath");

                    String enableMembers = jsonObject.getString("enablemembers");
                    String aadhaarNumber = jsonObject.getString("aadhaarnumber");
                    String panCard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isAadhaarVerified = jsonObject.getString("isaadharverified");
                    String isPanCardVerified = jsonObject.getString("ispancardverified");
                    String isGstinVerified = jsonObject.getString("isgstinverified");

                    String aadhaarFilePath = jsonObject.getString("aadhaarfilepath");
                    String panCardFilePath = jsonObject.getString("pancardfilepath");

                    String validateAadhaarAndPan = jsonObject.getString("validateaadharandpan");

                    String showCustomerMobileInElectricity = jsonObject.getString("showcustomermobileinelectricity");

                    String enableTranservedmr = jsonObject.getString("enabletranservedmr");

                    String downlineMasterDistPackage = jsonObject.getString("downlinemasterdistpackage");
                    String downlineDistributorPackage = jsonObject.getString("downlinedistributorpackage");
                    String downlineRetailerPackage = jsonObject.getString("downlineretailerpackage");

                    String enableEkoImps = jsonObject.getString("enableekoimps");

                    String allowCreateVendor = jsonObject.getString("allowcreatevendor");
                    String allowCreateDealer = jsonObject.getString("allowcreatedealer");
                    String allowCreateMDealer = jsonObject.getString("allowcreatemdealer");
                    String allowCreateSDealer = jsonObject.getString("allowcreatesdealer");

                    String enableInstantPayDmr = jsonObject.getString("enableinstantpaydmr");

                    String enableKyc = jsonObject.getString("enablekyc");
                    String kycStatus = jsonObject.getString("kycstatus");
                    String kycRemark = jsonObject.getString("kycremark");

                    // The seven kyc values stay empty strings when the reply has no kyc key or has
                    // kyc set to JSON null, which getString reports as "null".
                    String kycAadharnumber = "";
                    String kycPanCard = "";
                    String kycAadharFilePath = "";
                    String kycAadharFile2Path = "";
                    String kycPanCardFilePath = "";
                    String kycProfilePicturePath = "";
                    String kycShopPicturePath = "";

                    // has() guards this key, so kyc may be absent; once kyc is an object, all
                    // seven of its fields are required.
                    if (jsonObject.has("kyc") && !jsonObject.getString("kyc").equals("null")) {
                        JSONObject kycObject = jsonObject.getJSONObject("kyc");
                        kycAadharnumber = kycObject.getString("aadhaarnumber");
                        kycPanCard = kycObject.getString("pancard");
                        kycAadharFilePath = kycObject.getString("aadhaarfilepath");
                        kycAadharFile2Path = kycObject.getString("aadhaarfile2path");
                        kycPanCardFilePath = kycObject.getString("pancardfilepath");
                        kycProfilePicturePath = kycObject.getString("profilepicturepath");
                        kycShopPicturePath = kycObject.getString("shoppicturepath");
                    }

                    // Defaults used when lastrecharge is null: no provider, number or status, amt
                    // "0.0" and timestamp "null".
                    String providername = "";
                    String mn = "";
                    String amt = "0.0";
                    String timestamp = "null";
                    String status1 = "";

                    // notices must be present and be an array; each element needs message and
                    // type, and an empty array leaves the list empty.
                    jsonArray = jsonObject.getJSONArray("notices");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Notice notice = new Notice();
                        notice.setMessage(object.getString("message"));
                        notice.setType(object.getString("type"));
                        notices.add(notice);
                    }

                    // Unlike kyc there is no has() check, so the lastrecharge key must exist; only
                    // a JSON null value selects the defaults above.
                    if (!jsonObject.getString("lastrecharge").equals("null")) {
                        JSONObject lastRechargeObject = jsonObject.getJSONObject("lastrecharge");
                        providername = lastRechargeObject.getString("providername");
                        mn = lastRechargeObject.getString("mn");
                        amt = lastRechargeObject.getString("amt");
                        timestamp = lastRechargeObject.getString("timestamp");
                        status1 = lastRechargeObject.getString("status");
                    }

                    // Only otpstatus "false" leads to a save and a callback; with any other value
                    // the branch ends without either, and the method moves on to the debug log.
                    if (otpstatus.equals("false")) {
                        // Arguments are positional, so any new field must go in the same slot here
                        // and in the LOGINOTP call; this call passes the computed loginState and
                        // the reply's apiToken.
                        userStore.saveUserDetails(context, loginState, userId, userPin, balance, lastlogin, lastactivity, email, showad, addunitid, apiToken, "hi", firstname, lastname, enablemobile, enablepostpaid, enablelandline, enabledth, enabledatacard, enableelectricity, enablegas, enableinsurance, enablemoneytransferimps, enabledthconnection, enablebusbooking, dob, role, providername, mn, amt, timestamp, status1, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests, showbackground, backgroundimagepath, enableclareimps, separatedmrbalance, dmrbalance, iconpath, enableMembers, aadhaarNumber, panCard, gstin, isAadhaarVerified, isPanCardVerified, isGstinVerified, aadhaarFilePath, panCardFilePath, validateAadhaarAndPan, "", showCustomerMobileInElectricity, enableTranservedmr, downlineMasterDistPackage, downlineDistributorPackage, downlineRetailerPackage, allowCreateVendor, allowCreateDealer, allowCreateMDealer, allowCreateSDealer, enableInstantPayDmr, enableEkoImps, kycAadharnumber, kycPanCard, kycAadharFilePath, kycAadharFile2Path, kycPanCardFilePath, kycProfilePicturePath, kycShopPicturePath, enableKyc, kycStatus, kycRemark);

                        // Notices are published to AppState and saved before onResult, so a
                        // listener that reads them sees this reply's list.
                        AppState.noticeList = notices;
                        userStore.saveNotices(notices);

                        // An exception thrown inside onResult is caught below as well, so the
                        // listener can then receive a second call, with "ERROR".
                        listener.onResult(statuscode, status);
                    }
                } else if (statuscode.equals("LOGINOTP")) {
                    String balance = jsonObject.getString("balance");
                    String dmrbalance = jsonObject.getString("dmrbalance");
                    String lastlogin = jsonObject.getString("lastlogin");
                    String lastactivity = jsonObject.getString("lastactivity");
                    String email = jsonObject.getString("email");

                    String showad = jsonObject.getString("showad");
                    String addunitid = jsonObject.getString("addunitid");

                    String enablemobile = jsonObject.getString("enablemobile");
                    String enabledth = jsonObject.getString("enabledth");
                    String enabledatacard = jsonObject.getString("enabledatacard");
                    String enablepostpaid = jsonObject.getString("enablepostpaid");
                    String enablelandline = jsonObject.getString("enablelandline");
                    String enableelectricity = jsonObject.getString("enableelectricity");
                    String enablegas = jsonObject.getString("enablegas");
                    String enableinsurance = jsonObject.getString("enableinsurance");

                    String enablemoneytransferimps = jsonObject.getString("enablemoneytransferimps");
                    String enabledthconnection = jsonObject.getString("enabledthconnection");
                    String enablebusbooking = jsonObject.getString("enablebusbooking");

                    String firstname = jsonObject.getString("firstname");
                    String lastname = jsonObject.getString("lastname");
                    String dob = jsonObject.getString("dob");

                    String role = jsonObject.getString("role");

                    String allowaddbalance = jsonObject.getString("allowaddbalance");
                    String allowreversebalance = jsonObject.getString("allowreversebalance");
                    String allowrequestpayment = jsonObject.getString("allowrequestpayment");
                    String allowupdatepaymentrequests = jsonObject.getString("allowupdatepaymentrequests");

                    String otpstatus = jsonObject.getString("otpstatus");

                    String showbackground = jsonObject.getString("showbackground");
                    String backgroundimagepath = jsonObject.getString("backgroundimagepath");
                    String enableclareimps = jsonObject.getString("enableclareimps");
                    String separatedmrbalance = jsonObject.getString("separatedmrbalance");

                    String iconpath = jsonObject.getString("iconpath");

                    String enableMembers = jsonObject.getString("enablemembers");
                    String aadhaarNumber = jsonObject.getString("aadhaarnumber");
                    String panCard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isAadhaarVerified = jsonObject.getString("isaadharverified");
                    String isPanCardVerified = jsonObject.getString("ispancardverified");
                    String isGstinVerified = jsonObject.getString("isgstinverified");

                    String aadhaarFilePath = jsonObject.getString("aadhaarfilepath");
                    String panCardFilePath = jsonObject.getString("pancardfilepath");

                    String validateAadhaarAndPan = jsonObject.getString("validateaadharandpan");

                    String showCustomerMobileInElectricity = jsonObject.getString("showcustomermobileinelectricity");

                    String enableTranservedmr = jsonObject.getString("enabletranservedmr");

                    String downlineMasterDistPackage = jsonObject.getString("downlinemasterdistpackage");
                    String downlineDistributorPackage = jsonObject.getString("downlinedistributorpackage");
                    String downlineRetailerPackage = jsonObject.getString("downlineretailerpackage");

                    String enableEkoImps = jsonObject.getString("enableekoimps");

                    String allowCreateVendor = jsonObject.getString("allowcreatevendor");
                    String allowCreateDealer = jsonObject.getString("allowcreatedealer");
                    String allowCreateMDealer = jsonObject.getString("allowcreatemdealer");
                    String allowCreateSDealer = jsonObject.getString("allowcreatesdealer");

                    String enableInstantPayDmr = jsonObject.getString("enableinstantpaydmr");

                    String enableKyc = jsonObject.getString("enablekyc");
                    String kycStatus = jsonObject.getString("kycstatus");
                    String kycRemark = jsonObject.getString("kycremark");

                    String kycAadharnumber = "";
                    String kycPanCard = "";
                    String kycAadharFilePath = "";
                    String kycAadharFile2Path = "";
                    String kycPanCardFilePath = "";
                    String kycProfilePicturePath = "";
                    String kycShopPicturePath = "";

                    if (jsonObject.has("kyc") && !jsonObject.getString("kyc").equals("null")) {
                        JSONObject kycObject = jsonObject.getJSONObject("kyc");
                        kycAadharnumber = kycObject.getString("aadhaarnumber");
                        kycPanCard = kycObject.getString("pancard");
                        kycAadharFilePath = kycObject.getString("aadhaarfilepath");
                        kycAadharFile2Path = kycObject.getString("aadhaarfile2path");
                        kycPanCardFilePath = kycObject.getString("pancardfilepath");
                        kycProfilePicturePath = kycObject.getString("profilepicturepath");
                        kycShopPicturePath = kycObject.getString("shoppicturepath");
                    }

                    String providername = "";
                    String mn = "";
                    String amt = "0.0";
                    String timestamp = "null";
                    String status1 = "";

                    jsonArray = jsonObject.getJSONArray("notices");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Notice notice = new Notice();
                        notice.setMessage(object.getString("message"));
                        notice.setType(object.getString("type"));
                        notices.add(notice);
                    }

                    if (!jsonObject.getString("lastrecharge").equals("null")) {
                        JSONObject lastRechargeObject = jsonObject.getJSONObject("lastrecharge");
                        providername = lastRechargeObject.getString("providername");
                        mn = lastRechargeObject.getString("mn");
                        amt = lastRechargeObject.getString("amt");
                        timestamp = lastRechargeObject.getString("timestamp");
                        status1 = lastRechargeObject.getString("status");
                    }

                    // The opposite test to SUCCESS: only otpstatus "true" saves and notifies here,
                    // and any other value ends the branch with no callback.
                    if (otpstatus.equals("true")) {
                        // Stores "logout" and token "0" whatever loggedIn was, so the saved state
                        // stays logged out until a later SUCCESS reply is saved.
                        userStore.saveUserDetails(context, "logout", userId, userPin, balance, lastlogin, lastactivity, email, showad, addunitid, "0", "hi", firstname, lastname, enablemobile, enablepostpaid, enablelandline, enabledth, enabledatacard, enableelectricity, enablegas, enableinsurance, enablemoneytransferimps, enabledthconnection, enablebusbooking, dob, role, providername, mn, amt, timestamp, status1, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests, showbackground, backgroundimagepath, enableclareimps, separatedmrbalance, dmrbalance, iconpath, enableMembers, aadhaarNumber, panCard, gstin, isAadhaarVerified, isPanCardVerified, isGstinVerified, aadhaarFilePath, panCardFilePath, validateAadhaarAndPan, "", showCustomerMobileInElectricity, enableTranservedmr, downlineMasterDistPackage, downlineDistributorPackage, downlineRetailerPackage, allowCreateVendor, allowCreateDealer, allowCreateMDealer, allowCreateSDealer, enableInstantPayDmr, enableEkoImps, kycAadharnumber, kycPanCard, kycAadharFilePath, kycAadharFile2Path, kycPanCardFilePath, kycProfilePicturePath, kycShopPicturePath, enableKyc, kycStatus, kycRemark);
                        AppState.noticeList = notices;
                        userStore.saveNotices(notices);
                        listener.onResult(statuscode, status);
                    }
                } else if (statuscode.equals("FAILED")) {
                    // FAILED keeps the server's code and status text; nothing beyond those two
                    // keys is read or saved.
                    listener.onResult(statuscode, status);
                } else {
                    // Any other code, for example "UNKNOWN", is sent as "ERROR" with the server's
                    // status text.
                    listener.onResult("ERROR", status);
                }
            }
        } catch (Exception e) {
            // lastRequest is logged so a failed parse can be matched to the request that produced
            // it; the raw reply holds the token and identity numbers and stays out of the log.
            listener.onResult("ERROR", "Something wrong happening!!!");
            AppLogger.logException(new Exception(lastRequest));
            // Only the exception's toString goes to Logcat, and only when AppConstants.DEBUG is
            // true.
            if (AppConstants.DEBUG) Log.e(TAG, e.toString());
        }

        // Runs after both the parsed path and the catch, and prints the whole body when
        // AppConstants.DEBUG is true.
        if (AppConstants.DEBUG) Log.e(TAG, "Response  :: " + response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Only an error that carries a response with a body gets status-specific messages; the
            // else branch covers everything else.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                int httpStatusCode = 0;
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    httpStatusCode = networkResponse.statusCode;
                }

                // Every case reports "ERROR" and only the message differs: for example 503 gives
                // MSG_SERVICE_UNAVAILABLE, while 401 falls to default and gives MSG_GENERAL_ERROR.
                switch (httpStatusCode) {
                    case 404:
                        listener.onResult("ERROR", AppConstants.MSG_NOT_FOUND);
                        break;
                    case 500:
                        listener.onResult("ERROR", AppConstants.MSG_SERVER_ERROR);
                        break;
                    case 503:
                        listener.onResult("ERROR", AppConstants.MSG_SERVICE_UNAVAILABLE);
                        break;
                    case 504:
                        listener.onResult("ERROR", AppConstants.MSG_GATEWAY_TIMEOUT);
                        break;
                    default:
                        listener.onResult("ERROR", AppConstants.MSG_GENERAL_ERROR);
                        break;
                }

                if (AppConstants.DEBUG) Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                // A timeout or a lost connection carries no response.
                listener.onResult("ERROR", AppConstants.MSG_GENERAL_ERROR);
            }
        } catch (Exception e) {
            // If a listener call above throws, the stack trace is printed and the listener is
            // called again with the general message.
            e.printStackTrace();
            listener.onResult("ERROR", AppConstants.MSG_GENERAL_ERROR);
        }

        // Runs for every network error after the listener has been told, pairing the url with
        // Volley's error text.
        AppLogger.logException(new Exception(lastRequest + " " + error.toString()));
    }

}
