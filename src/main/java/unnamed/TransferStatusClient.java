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

/**
 * Singleton client that sends transfer-status requests and reports each outcome through the
 * callback given to its own sendRequest call.
 */
public class TransferStatusClient implements Response.Listener<String>, Response.ErrorListener {
    public static TransferStatusClient instance;

    public RequestQueue requestQueue;

    public static PrefManager sessionStore;
    public ResponseHolder responseHolder;
    public ResponseCallback callback;
    public Context context;
    public String lastRequestKey = "blank";
    public static final String TAG = "TransferStatusClient";

    public TransferStatusClient(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    /**
     * The first Context passed in is kept for the life of the singleton; later calls ignore their
     * argument. The static sessionStore is created only together with the instance.
     */
    public static TransferStatusClient getInstance(Context mContext) {
        if (instance == null) {
            instance = new TransferStatusClient(mContext);


            sessionStore = new PrefManager(mContext);
        }
        return instance;
    }

    @Override
    public void onResponse(String response) {


        try {
            responseHolder = new ResponseHolder();


            // Parsing happens before the empty checks. An empty string, "null" or "[]" makes this
            // constructor throw, so those bodies end in the catch block with an ERROR result.
            final JSONObject jsonObj = new JSONObject(response);


            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {


                String statuscode = jsonObj.getString("statuscode");
                String status = jsonObj.getString("status");


                // Only a TXN status code is unpacked. The data, remitter and beneficiary objects
                // must all be present, or the catch block reports ERROR.
                if (statuscode.equals("TXN")) {


                    JSONObject dataObject = new JSONObject(jsonObj.getString("data"));
                    JSONObject remitter = new JSONObject(dataObject.getString("remitter"));
                    JSONObject beneficiary = new JSONObject(dataObject.getString("beneficiary"));
                    // the remitter id must be present, but only the beneficiary id is reported
                    remitter.getString("id");
                    String beneficiaryId = beneficiary.getString("id");

                    callback.onResult("ADD", beneficiaryId);
                } else {

                    // Any other status code is passed through unchanged, with the server's status
                    // text as the message.
                    callback.onResult(statuscode, status);
                }


            }

        } catch (Exception ex) {
            // The request's URL is logged, so a failure can be traced to it; the parameters and
            // the body hold the user's token and account details and stay out of the log.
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
            new TransferStatusClient(context).sendRequest(callback, url, param);
            return;
        }
        this.callback = callback;

        ParamRequest request = new ParamRequest(url, param, this, this);
        if (AppConstants.DEBUG)
            Log.e(TAG, url + param);

        lastRequestKey = url;

        // Uses a 300000 ms (five minute) timeout, one retry and a backoff multiplier of 1, so the
        // retry keeps the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1f));

        requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {


        try {

            // With no HTTP response, for example on a timeout or with no connection, the general
            // error is reported.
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
        // Runs for every error.
        AppLogger.logException(new Exception(lastRequestKey + " " + volleyError.toString()));


    }
}
