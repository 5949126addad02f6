/*
 * Sends a session-validation request through Volley and reports the server's verdict to a
 * callback. getInstance returns a shared client. Its sendRequest creates a fresh client per
 * request, stores the callback and url on it, and queues a ParamRequest, and Volley then calls
 * onResponse or onErrorResponse on that client. A reply with ResponseCode 0 yields VDB0 and any
 * other code yields VDB1; in both cases a returned SessionID is saved to the static PrefManager
 * first.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class SessionValidationClient implements Response.Listener<String>, Response.ErrorListener {
    public static SessionValidationClient instance;


    public RequestQueue requestQueue;

    public static PrefManager sessionStore;

    public ResponseCallback callback;
    public Context context;
    /**
     * The url of this client's request, or "blank" before one is sent; used as the message of
     * logged exceptions.
     */
    public String lastRequestKey = "blank";

    public SessionValidationClient(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    public static SessionValidationClient getInstance(Context mContext) {
        if (instance == null) {
            instance = new SessionValidationClient(mContext);

            sessionStore = new PrefManager(mContext);
        }
        return instance;
    }

    public static final String TAG = "SessionValidationClient";

    @Override
    public void onResponse(String response) {


        try {


            String responsecode = null;
            String responsemsg = null;
            String sessionid = "";

            // A body that is empty-looking gives ELSE and leaves the stored session id alone.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {

                callback.onResult("ELSE", "Server not Responding!");

            } else {
                final JSONObject jsonObj = new JSONObject(response);


                // SessionID is optional; when it is absent, the empty default skips the save
                // below.
                if (jsonObj.has("SessionID")) {
                    sessionid = jsonObj.getString("SessionID");
                }

                // ResponseCode and ResponseMessage are required; a missing one throws and gives
                // ERROR.
                responsecode = jsonObj.getString("ResponseCode");
                responsemsg = jsonObj.getString("ResponseMessage");


                // The code is compared as text; on Android's org.json, getString turns a numeric 0
                // into "0", so both forms match.
                if (responsecode.equals("0")) {

                    // The literal text null also counts as no session id; the id is saved before
                    // the callback runs, so it is already stored when the callback is called.
                    if (sessionid.length() != 0 && !sessionid.equals("null"))
                        sessionStore.setSessionId(sessionid);

                    callback.onResult("VDB0", responsemsg);
                } else {


                    // A failed validation still saves a returned session id.
                    if (sessionid.length() != 0 && !sessionid.equals("null"))
                        sessionStore.setSessionId(sessionid);


                    callback.onResult("VDB1", responsemsg);
                }


            }

        } catch (Exception ex) {
            callback.onResult("ERROR", "Something wrong happening!!");
            AppLogger.logException(new Exception(lastRequestKey));
            if (AppConstants.DEBUG)
                Log.e(TAG, ex.toString());
        }


        if (AppConstants.DEBUG)
            Log.e(TAG, "Response  :: " + response);

    }

    /**
     * The shared instance hands each request to a new client, so every reply reaches the callback
     * of its own call.
     */
    public void sendRequest(ResponseCallback callback, String url, final Map<String, String> param) {
        if (this == instance) {
            new SessionValidationClient(context).sendRequest(callback, url, param);
            return;
        }
        this.callback = callback;

        ParamRequest request = new ParamRequest(url, param, this, this);
        if (AppConstants.DEBUG)
            Log.e(TAG, url + param);

        // The url alone: the params carry the user's token.
        lastRequestKey = url;

        // One retry with backoff multiplier 1: Volley's DefaultRetryPolicy adds the current
        // timeout times the multiplier, so a first 300000 ms attempt is followed by one of up to
        // 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1f));

        requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {


        try {

            // With no HTTP response, for example on a timeout, the general error is reported.
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {


                NetworkResponse networkResponse = volleyError.networkResponse;
                int errorCode = networkResponse != null ? networkResponse.statusCode : 0;


                if (errorCode == 404)
                    callback.onResult("ERROR", AppConstants.MSG_NOT_FOUND);
                else if (errorCode == 500)
                    callback.onResult("ERROR", AppConstants.MSG_SERVER_ERROR);
                else if (errorCode == 503)
                    callback.onResult("ERROR", AppConstants.MSG_SERVICE_UNAVAILABLE);
                else if (errorCode == 504)
                    callback.onResult("ERROR", AppConstants.MSG_GATEWAY_TIMEOUT);
                else
                    callback.onResult("ERROR", AppConstants.MSG_GENERAL_ERROR);

                if (AppConstants.DEBUG)
                    Log.e(TAG, "onErrorResponse  :: " + volleyError.getMessage());
            } else
                callback.onResult("ERROR", AppConstants.MSG_GENERAL_ERROR);
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onResult("ERROR", AppConstants.MSG_GENERAL_ERROR);
        }
        // Runs for every error, after the callback, with the url and Volley's error text.
        AppLogger.logException(new Exception(lastRequestKey + " " + volleyError.toString()));


    }
}
