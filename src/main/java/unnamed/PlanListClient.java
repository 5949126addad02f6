/*
 * Fetches a plan list over Volley and turns the JSON reply into RechargePlan objects. A caller
 * gets the shared client from getInstance and calls sendRequest. That call creates a fresh client
 * for the request, stores the callback and url on it, and queues a ParamRequest that uses the
 * fresh client as both listeners. Volley later calls onResponse or onErrorResponse on that fresh
 * client, which reports a status word and a message to the stored callback. State is per client
 * except for the static instance and sessionStore.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton client that loads recharge plans into a list, publishes it to PlanRegistry.planList
 * and signals the callback of the sendRequest call that asked for them.
 */
public class PlanListClient implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Created by the first getInstance call and kept in this static field; sendRequest on it never
     * runs a request itself but delegates to a new client.
     */
    public static PlanListClient instance;
    /**
     * Fetched from RequestQueueProvider at construction; sendRequest adds each request to it.
     */
    public RequestQueue requestQueue;
    /**
     * Static and set only when getInstance first creates the instance, so the clients built by
     * sendRequest see the same store.
     */
    public static PrefManager sessionStore;
    /**
     * Set by sendRequest before the request is queued; both listener methods call it without a
     * null check.
     */
    public ResponseCallback callback;
    public Context context;
    /**
     * Holds the url of the last request this client sent, or "blank" if none; it becomes the
     * message of the exceptions sent to AppLogger.
     */
    public String lastRequestKey = "blank";
    public static final String TAG = "PlanListClient";
    /**
     * Replaced by a new empty list at the start of each onResponse; that same list object is the
     * one later assigned to the registry.
     */
    public List<RechargePlan> plans;
    /**
     * The plan most recently added to plans during parsing.
     */
    public RechargePlan currentPlan;

    public PlanListClient(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    /**
     * Only the context of the first call is kept; once the instance exists, later arguments are
     * ignored.
     */
    public static PlanListClient getInstance(Context mContext) {
        if (instance == null) {
            instance = new PlanListClient(mContext);


            sessionStore = new PrefManager(mContext);
        }
        // Returns the same object on every call after the first.
        return instance;
    }

    /**
     * Called by Volley with the body of a successful HTTP reply. Each path through the try ends in
     * a callback result, and an exception thrown anywhere inside it, including one from the
     * callback, leads to the ERROR result.
     */
    @Override
    public void onResponse(String response) {


        try {


            // A fresh list per reply keeps plans from an earlier request out of this one; on the
            // empty-reply path it stays empty and is not published.
            plans = new ArrayList<>();

            JSONObject jsonObj = null;
            JSONArray planArray = null;
            // A body that is the literal text null, is empty, or is an empty JSON array counts as
            // no data: ELSE is reported and PlanRegistry.planList keeps its previous value. A null
            // response string throws here and ends in ERROR.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "No Record Found!");
            } else {

                // A body that is not a JSON object, such as an array with entries, throws
                // JSONException and ends in ERROR.
                jsonObj = new JSONObject(response);

                // A missing Status reads as the empty string, which falls to the FAILED branch.
                String status = jsonObj.has("Status") ? jsonObj.getString("Status") : "";
                if (jsonObj.has("Remark"))
                    jsonObj.getString("Remark");


                // Matching is exact and case-sensitive, so "success" takes the FAILED branch.
                if (status.equals("SUCCESS")) {

                    // Info is read as a string and parsed again, which on Android's org.json
                    // accepts either a nested object or a JSON-encoded string; a missing Info
                    // throws and gives ERROR.
                    JSONObject info = new JSONObject(jsonObj.getString("Info"));

                    // Without a plans key the list stays empty, yet SUCCESS is still reported and
                    // the empty list is published.
                    if (info.has("plans")) {

                        // Like Info, plans is read as a string and parsed, so it may be an array
                        // or a string holding one.
                        planArray = new JSONArray(info.getString("plans"));

                        // Plans keep the order of the array; each entry is mapped by its category,
                        // and an entry whose category matches none of the branches is left out.
                        for (int i = 0; i < planArray.length(); i++) {
                            // An element that is not an object throws and abandons the whole reply
                            // with ERROR; the registry is unchanged, though plans holds the
                            // entries read so far.
                            JSONObject plan = planArray.getJSONObject(i);

                            // The category text is stored in the plan exactly as received and
                            // compared exactly, so spelling and case decide the branch.
                            String category = plan.has("category") ? plan.getString("category") : "";


                            // Every branch builds the plan the same way and differs only in the
                            // type label passed last, mostly the category in upper case. For
                            // example, {category: data, amount: 199, benefit: 1GB/day, validity:
                            // 28 days} gives RechargePlan("199", "1GB/day", "28 days", "data",
                            // "DATA").
                            if (category.equals("combo"))

                            {

                                // The benefit text becomes the description, and each of the three
                                // fields missing from the entry becomes an empty string rather
                                // than failing.
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";

                                currentPlan = new RechargePlan(amount, desc, validity, category, "COMBO");
                                plans.add(currentPlan);
                            } else if (category.equals("data")) {

                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";

                                currentPlan = new RechargePlan(amount, desc, validity, category, "DATA");
                                plans.add(currentPlan);
                            } else if (category.equals("frc")) {

                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";

                                currentPlan = new RechargePlan(amount, desc, validity, category, "FRC");
                                plans.add(currentPlan);
                            } else if (category.equals("roaming")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "ROAMING");
                                plans.add(currentPlan);
                            } else if (category.equals("sms")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "SMS");
                                plans.add(currentPlan);

                            } else if (category.equals("talktime")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "TALKTIME");
                                plans.add(currentPlan);

                            } else if (category.equals("stv")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "STV");
                                plans.add(currentPlan);

                            } else if (category.equals("all rounder")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "ALL ROUNDER");
                                plans.add(currentPlan);

                            } else if (category.equals("unlimited")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "UNLIMITED");
                                plans.add(currentPlan);

                            } else if (category.equals("vas")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "VAS");
                                plans.add(currentPlan);

                            } else if (category.equals("2g/3g data")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "2G/3G DATA");
                                plans.add(currentPlan);

                            } else if (category.equals("isd")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "ISD");
                                plans.add(currentPlan);

                            } else if (category.equals("validity extension")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "VALIDITY EXTENSION");
                                plans.add(currentPlan);

                            } else if (category.equals("validity extension plans")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "VALIDITY EXTENSION PLANS");
                                plans.add(currentPlan);

                            } else if (category.equals("combo vouchers")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "COMBO VOUCHERS");
                                plans.add(currentPlan);

                            } else if (category.equals("data plans")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "DATA PLANS");
                                plans.add(currentPlan);

                            } else if (category.equals("SMS")) {
                                // Upper-case spellings map to the same label as their lower-case
                                // forms, so SMS and sms both give SMS.
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "SMS");
                                plans.add(currentPlan);

                            } else if (category.equals("Talktime")) {
                                // Talktime gets the label TALKTIME, the same as talktime.
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "TALKTIME");
                                plans.add(currentPlan);

                            } else if (category.equals("unlimited plans")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "UNLIMITED PLANS");
                                plans.add(currentPlan);
                            } else if (category.equals("roaming packs")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "ROAMING PACKS");
                                plans.add(currentPlan);
                            } else if (category.equals("3g/4g data")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "3G/4G DATA");
                                plans.add(currentPlan);
                            } else if (category.equals("frc/src")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "FRC/SRC");
                                plans.add(currentPlan);
                            } else if (category.equals("full talktime")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "FULL TALKTIME");
                                plans.add(currentPlan);
                            } else if (category.equals("international roaming")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "INTERNATIONAL ROAMING");
                                plans.add(currentPlan);
                            } else if (category.equals("isd pack")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "ISD PACK");
                                plans.add(currentPlan);
                            } else if (category.equals("smart recharge")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "SMART RECHARGE");
                                plans.add(currentPlan);
                            } else if (category.equals("Cricket Pack")) {
                                // From here on, several categories keep their received spelling as
                                // the label instead of an upper-case form.
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "Cricket Pack");
                                plans.add(currentPlan);
                            } else if (category.equals("JioPhone")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "JioPhone");
                                plans.add(currentPlan);
                            } else if (category.equals("JioPrime")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "JioPrime");
                                plans.add(currentPlan);

                            } else if (category.equals("Talktime")) {
                                String amount = plan.has("amount") ? plan.getString("amount") : "";
                                String desc = plan.has("benefit") ? plan.getString("benefit") : "";
                                String validity = plan.has("validity") ? plan.getString("validity") : "";
                                currentPlan = new RechargePlan(amount, desc, validity, category, "Talktime");
                                plans.add(currentPlan);

                            }


                        }


                    }

                    // Assigned only once the loop has finished; the registry receives this list
                    // object itself.
                    PlanRegistry.planList = plans;
                    // The message "Load" is fixed; the plans reach other code through the
                    // registry, not through the callback.
                    callback.onResult("SUCCESS", "Load");

                } else {
                    // Any status other than SUCCESS publishes the empty list, which replaces plans
                    // left from an earlier reply.
                    PlanRegistry.planList = plans;
                    callback.onResult("FAILED", "Data not found!");
                }


            }

        } catch (Exception ex) {
            // Reached for malformed JSON, missing required keys, a null body, or an exception from
            // the callback; the registry keeps its old value unless the failure came after the
            // assignment.
            callback.onResult("ERROR", "Something wrong happening!!");
            // Only the url stored in lastRequestKey is logged, not the body or the caught
            // exception.
            AppLogger.logException(new Exception(lastRequestKey));
            // The exception text goes to Logcat only when AppConstants.DEBUG is set.
            if (AppConstants.DEBUG)
                Log.e(TAG, ex.toString());
        }


        // Runs after every outcome, including ERROR, and only in debug builds.
        if (AppConstants.DEBUG)
            Log.e(TAG, "Response  :: " + response);

    }

    /**
     * Results reach the caller only through the callback; the url and params go into a
     * ParamRequest whose reply arrives later on the listeners of the client that queued it.
     */
    public void sendRequest(ResponseCallback callback, String url, final Map<String, String> param) {
        // The shared instance hands each request to a new client holding its own callback.
        if (this == instance) {
            new PlanListClient(context).sendRequest(callback, url, param);
            return;
        }
        // Stored only on the per-request client, so requests started through the shared instance
        // each keep their own callback.
        this.callback = callback;


        // This client is both the success and the error listener, which ties the reply to the
        // callback stored above.
        ParamRequest request = new ParamRequest(url, param, this, this);
        if (AppConstants.DEBUG)
            Log.e(TAG, url + param);

        // The url alone: the params carry the user's token.
        lastRequestKey = url;

        // Volley's DefaultRetryPolicy with a 300000 ms (five-minute) timeout, no retries and no
        // backoff, so a server that does not answer fails once, after five minutes, through
        // onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0));

        // Queuing is asynchronous; sendRequest returns before either listener runs.
        requestQueue.add(request);
    }

    /**
     * Called by Volley when the request fails; the HTTP status, if any, picks the message reported
     * under the ERROR key.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {


        try {

            // With no HTTP response, for example on a timeout, the general error is reported.
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {


                NetworkResponse networkResponse = volleyError.networkResponse;
                int errorCode = networkResponse != null ? networkResponse.statusCode : 0;


                // For example, a 503 reply reports MSG_SERVICE_UNAVAILABLE, while 401 or 502 fall
                // through to MSG_GENERAL_ERROR.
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

                // Logged only for failures that carried an HTTP response; the branch without one
                // writes nothing to Logcat.
                if (AppConstants.DEBUG)
                    Log.e(TAG, "onErrorResponse  :: " + volleyError.getMessage());
            } else
                callback.onResult("ERROR", AppConstants.MSG_GENERAL_ERROR);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The caller still hears of the failure if the branch above throws; a throw from this
            // call is not caught here.
            callback.onResult("ERROR", AppConstants.MSG_GENERAL_ERROR);
        }
        // Logged after the callback for every error, with the url and Volley's description of the
        // error.
        AppLogger.logException(new Exception(lastRequestKey + " " + volleyError.toString()));
    }
}
