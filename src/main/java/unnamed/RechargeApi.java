/*
 * Sends form POSTs through the shared Volley queue and turns each reply into a tag and message for
 * a ResponseCallback: "Check" with the raw body when it parses as a JSON object, "ELSE" for an
 * empty-looking body, and "ERROR" otherwise. A call on the singleton is handed to a fresh instance
 * that holds that request's callback and URL.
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
 * Singleton client for the requests whose JSON reply the screen reads itself: the reply object is
 * handed on as "Check" with the raw body.
 */
public class RechargeApi implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "RechargeApi";
    public static RechargeApi instance;
    public RequestQueue requestQueue;
    public ResponseCallback callback;
    public Context context;
    public String lastRequest = "blank";

    public RechargeApi(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    public static RechargeApi getInstance(Context context) {
        if (instance == null) {
            instance = new RechargeApi(context);
        }
        return instance;
    }

    public void sendRequest(ResponseCallback callback, String url, Map<String, String> params) {
        // The singleton never sends itself: each request gets its own instance, so a second
        // request cannot replace the callback that the first one's reply is delivered to.
        if (this == instance) {
            new RechargeApi(context).sendRequest(callback, url, params);
            return;
        }
        this.callback = callback;
        // Adds a key to the caller's map, so the map must be mutable; userParams supplies a
        // HashMap.
        params.put(AppConstants.PARAM_KEY, AppConstants.PARAM_VALUE);
        Request<String> request = new ParamRequest(url, params, this, this);
        lastRequest = url;
        if (AppConstants.DEBUG) Log.e(TAG, lastRequest + params);
        // Volley timeout of 300 seconds, one retry, and a backoff multiplier of 1 so the timeout
        // does not grow.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0F));
        requestQueue.add(request);
    }

    @Override
    public void onResponse(String response) {
        try {
            // Bodies of "null", empty or "[]" count as no answer; a null body throws inside the
            // try and ends up as ERROR.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
            } else {
                // Parsed only to check that the body is a JSON object; a JSON array or plain text
                // throws and is reported as ERROR, with the URL logged.
                new JSONObject(response);
                callback.onResult("Check", response);
            }
        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            AppLogger.logException(new Exception(lastRequest));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        // Status codes are mapped only when the server sent a body; timeouts and connection
        // failures carry no response and get the general message.
        if (networkResponse != null && networkResponse.data != null) {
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
        } else {
            callback.onResult("ERROR", AppConstants.MSG_GENERAL_ERROR);
        }
        AppLogger.logException(new Exception(lastRequest + " " + error));
    }
}
