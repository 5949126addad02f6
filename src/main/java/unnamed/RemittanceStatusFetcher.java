/*
 * Sends a remittance status request through the shared Volley queue and turns the reply into a
 * RemittanceInfo stored in AppState. getInstance creates the shared fetcher. fetchRemittance on
 * that fetcher forwards to a fresh one, which records the callback and url and queues a
 * ParamRequest that calls back into that same object. The reply handlers then report to the
 * callback: "101" on success, the server's own status otherwise, and "ELSE" or "ERROR" for empty
 * or failed replies.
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

import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton that fetches remittance status; each result goes to the callback given to its own
 * fetchRemittance call.
 */
public class RemittanceStatusFetcher implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "RemittanceStatusFetcher";

    /**
     * getInstance creates it on its first call only; later calls return it and ignore the context
     * they pass.
     */
    public static RemittanceStatusFetcher instance;
    public static RechargeInfo prefHelper;

    public RequestQueue requestQueue;
    public Context context;

    public RemittanceInfo remittanceInfo;
    public ResponseCallback callback;

    /**
     * Holds "blank" until a request is queued; every error log includes it.
     */
    public String lastRequest = "blank";

    public RemittanceStatusFetcher(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    public static RemittanceStatusFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new RemittanceStatusFetcher(context);
            prefHelper = new RechargeInfo(context);

        }
        return instance;
    }

    @Override
    public void onResponse(String response) {
        String status = "";
        String message = "";

        try {
            // A fresh object for each reply, so fields from an earlier reply never carry over.
            remittanceInfo = new RemittanceInfo();
            // A body of "null", "" or "[]" is not parsed; the raw body goes to the callback with
            // status "ELSE".
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                status = "ELSE";
                callback.onResult(status, response);
            }
            else
            {
                JSONObject jResult = new JSONObject(response);
                // getString throws when status or remark is missing, which sends the reply to the
                // catch and an "ERROR" result.
                status = jResult.getString("status");
                message = jResult.getString("remark");
                JSONObject section;
                if (status.equals("SUCCESS")) {

                    // org.json reads a JSON null as the string "null". So
                    // {"status":"SUCCESS","remark":"ok","json":null} skips every section, stores
                    // an empty RemittanceInfo and reports "101" with "ok".
                    if (!jResult.getString("json").equals("null")) {

                        JSONObject jObj = jResult.getJSONObject("json");

                        // Each section is optional in the same way, but a section that is present
                        // must hold all of its keys, or the catch reports "ERROR".
                        if (!jObj.getString("MoneyRemittance").equals("null")) {
                            section = jObj.getJSONObject("MoneyRemittance");

                            remittanceInfo.setMessage(section.getString("Message"));

                        }

                        if (!jObj.getString("Beneficiary").equals("null")) {
                            section = jObj.getJSONObject("Beneficiary");

                            remittanceInfo.setBeneficiaryName(section.getString("BeneficiaryName"));
                            remittanceInfo.setAccountNo(section.getString("AccountNo"));
                            remittanceInfo.setIfsc(section.getString("IFSC"));

                        }

                        if (!jObj.getString("BankDetail").equals("null")) {
                            section = jObj.getJSONObject("BankDetail");

                            remittanceInfo.setBankName(section.getString("BankName"));
                            remittanceInfo.setBranchName(section.getString("BranchName"));
                            remittanceInfo.setAddress(section.getString("Address"));
                            remittanceInfo.setState(section.getString("State"));
                            remittanceInfo.setCity(section.getString("City"));

                        }
                    }

                    // Published to AppState before the callback fires, so the callback can read
                    // the new details.
                    AppState.remittanceInfo = remittanceInfo;
                    callback.onResult("101", message);
                } else {
                    callback.onResult(status, message);
                }
            }
        } catch (Exception e) {
            // Malformed JSON, a missing key or any other exception ends here with a fixed message.
            callback.onResult("ERROR", "Something wrong happening!!");
            AppLogger.logException(new Exception(lastRequest));
            if (AppConstants.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }

        if (AppConstants.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }

    public void fetchRemittance(ResponseCallback callback, String url, Map<String, String> params) {
        // The shared instance hands each fetch to a new fetcher holding its own callback.
        if (this == instance) {
            new RemittanceStatusFetcher(context).fetchRemittance(callback, url, params);
            return;
        }
        // Stored before queuing so both listener methods on this object report to this caller.
        this.callback = callback;
        Request<String> remitRequest = new ParamRequest(url, params, this, this);
        if (AppConstants.DEBUG) {
            Log.e(TAG, url + params);
        }
        // The url alone: the params carry the user's token.
        lastRequest = url;
        // Each attempt waits up to 300000 ms (five minutes). With one retry and a multiplier of
        // 1.0, Volley adds the current timeout again, so the retry may wait 600000 ms.
        remitRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(remitRequest);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // Without a response, for example on a timeout, the general error is reported.
            if (networkResponse != null && networkResponse.data != null) {
                // Maps 404, 500, 503 and 504 to fixed messages; any other code, such as 502, gets
                // the general message.
                switch (networkResponse.statusCode) {
                    case 404:
                        callback.onResult("ERROR", AppConstants.MSG_NOT_FOUND);
                        break;
                    case 500:
                        callback.onResult("ERROR", AppConstants.MSG_SERVER_ERROR);
                        break;
                    case 503:
                        callback.onResult("ERROR", AppConstants.MSG_SERVICE_UNAVAILABLE);
                        break;
                    case 504:
                        callback.onResult("ERROR", AppConstants.MSG_GATEWAY_TIMEOUT);
                        break;
                    default:
                        callback.onResult("ERROR", AppConstants.MSG_GENERAL_ERROR);

                }
                if (AppConstants.DEBUG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                callback.onResult("ERROR", AppConstants.MSG_GENERAL_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", AppConstants.MSG_GENERAL_ERROR);
        }
        // Runs after every error, whatever message went to the callback, and logs the url together
        // with the Volley error.
        AppLogger.logException(new Exception(lastRequest + " " + error.toString()));
    }
}
