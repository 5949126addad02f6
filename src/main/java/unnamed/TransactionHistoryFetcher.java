/*
 * Sends a transaction history request on the shared Volley queue and turns the reply, a JSON
 * array, into TransactionItem objects stored in AppState.transactionHistory. getInstance builds
 * the shared fetcher. fetchHistory on that fetcher forwards to a new one, which keeps the callback
 * and url and queues a ParamRequest with itself as both listeners. The reply handlers report
 * "HISTORY", "ELSE" or "ERROR" with a message to that callback.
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
 * Singleton that fetches transaction history and reports each result through the callback passed
 * to its own fetchHistory call.
 */
public class TransactionHistoryFetcher implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "TransactionHistoryFetcher";
    /**
     * Set on the first getInstance call only; later calls return it and ignore their context.
     */
    public static TransactionHistoryFetcher instance;
    public static RechargeInfo prefHelper;

    public RequestQueue requestQueue;
    public Context context;

    public List<TransactionItem> transactions;
    public ResponseCallback callback;

    public String lastRequest = "blank";

    public TransactionHistoryFetcher(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    public static TransactionHistoryFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionHistoryFetcher(context);
            prefHelper = new RechargeInfo(context);
        }
        return instance;
    }

    @Override
    public void onResponse(String response) {
        try{
            // Replaced on each reply, so items from an earlier reply are never mixed in.
            transactions = new ArrayList<>();
            TransactionItem txItem = null;
            // "[]" counts as empty here, so a user with no transactions gets "ELSE" and
            // AppState.transactionHistory keeps its previous list.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
            } else {
                JSONArray txArray = new JSONArray(response);
                for (int i = 0; i < txArray.length(); i++) {
                    // getJSONObject throws if an element is not an object, and each getString
                    // throws if its key is missing; either failure sends the whole reply to the
                    // catch.
                    JSONObject txJObject = txArray.getJSONObject(i);
                    txItem = new TransactionItem();
                    txItem.setSummary(txJObject.getString("summary"));
                    txItem.setDeduction(txJObject.getString("deduction"));
                    txItem.setBalance(txJObject.getString("balance"));
                    txItem.setStatus(txJObject.getString("status"));
                    txItem.setTimestamp(txJObject.getString("timestamp"));
                    txItem.setIsRefundRequest(txJObject.getString("isrefundrequest"));
                    txItem.setIsRefundProcessed(txJObject.getString("isrefundprocessed"));
                    txItem.setTranId(txJObject.getString("tranid"));
                    transactions.add(txItem);
                }

                // Set only after every element has parsed, so a reply that fails partway leaves
                // the previous history in place.
                AppState.transactionHistory = transactions;
                // Called after the store, so the listener finds the new list in AppState.
                callback.onResult("HISTORY", "Load");
            }
        }catch (Exception e) {

            callback.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.DEBUG) {
                Log.e(TAG, e.toString());
            }
            // Logs the request that produced the bad response; the body stays out of the log.
            AppLogger.logException(new Exception(lastRequest));
        }
        if (AppConstants.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void fetchHistory(ResponseCallback callback, String url, Map<String, String> params) {
        // The shared instance hands each fetch to a new fetcher holding its own callback.
        if (this == instance) {
            // The new fetcher takes the shared instance's context, not the caller's.
            new TransactionHistoryFetcher(context).fetchHistory(callback, url, params);
            return;
        }
        // Stored before queuing so onResponse and onErrorResponse report to this caller.
        this.callback = callback;
        Request<String> historyRequest = new ParamRequest(url, params, this, this);
        if (AppConstants.DEBUG) {
            Log.e(TAG, url + params);
        }
        // Kept so failure logs can name the request that caused them; the params carry the
        // user's token and stay out.
        lastRequest = url;
        // Five-minute timeout per attempt with one retry; the 1.0 multiplier doubles the retry's
        // timeout to 600000 ms.
        historyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(historyRequest);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // Without a response, for example on a timeout, the general error is reported.
            if (networkResponse != null && networkResponse.data != null) {
                // For example, a 503 reports MSG_SERVICE_UNAVAILABLE, while a 502, which is not
                // listed, falls to the general message.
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
        // Logged after the callback for every error, pairing the request url with Volley's error
        // text.
        AppLogger.logException(new Exception(lastRequest + " " + error.toString()));
    }
}
