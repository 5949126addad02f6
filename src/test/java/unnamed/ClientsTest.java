/*
 * Exercises the network client singletons, both over the wire and by calling their listener
 * methods directly, and records every ResponseCallback call as "result:msg" in one shared list.
 * Tests that send a request poll that list with awaitResult. Tests that call onResponse or
 * onErrorResponse directly run synchronously, so they first put callback into the client's public
 * callback or listener field, because no request supplied one. After each reply the tests check
 * shared static state such as PlanRegistry.planList, AppState.transactionHistory and
 * AppState.remittanceInfo.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ClientsTest extends AppTestBase {
    /**
     * Gets one entry per callback call, joined as result + ":" + msg, so a null message shows as
     * "null". Tests clear it between phases so that index 0 is the reply they just caused.
     */
    public final List<String> results = new ArrayList<>();
    public final ResponseCallback callback = (result, msg) -> results.add(result + ":" + msg);

    public void awaitResult() throws InterruptedException {
        // Returns as soon as one entry exists and does not wait for more. A test expecting several
        // replies must poll its own condition, as the overlapping payment test does.
        await(() -> !results.isEmpty());
    }

    /**
     * Pairs alternating arguments as key then value: params("a", "1", "b", "2") gives {a=1, b=2}.
     * No arguments give an empty map, a repeated key keeps its last value, and an odd count throws
     * ArrayIndexOutOfBoundsException when reading pairs[i + 1].
     */
    public static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    @Test
    public void plansArePublishedWithLabelsAndUnknownCategoriesDropped() throws Exception {
        PlanListClient.getInstance(context()).sendRequest(callback, AppConstants.PLAN_URL, params(AppConstants.PARAM_OPERATOR, "AT", AppConstants.PARAM_CIRCLE, "DL"));
        awaitResult();
        // The assertions show two plans published in reply order, the first labelled COMBO with
        // amount "199" and the second SMS.
        assertEquals("SUCCESS:Load", results.get(0));
        assertEquals(2, PlanRegistry.planList.size());
        assertEquals("COMBO", PlanRegistry.planList.get(0).label);
        assertEquals("199", PlanRegistry.planList.get(0).amount);
        assertEquals("SMS", PlanRegistry.planList.get(1).label);

        // Without this clear, awaitResult would return at once on the first phase's entry.
        results.clear();
        PlanListClient.getInstance(context()).sendRequest(callback, AppConstants.PLAN_URL, params(AppConstants.PARAM_OPERATOR, "XX", AppConstants.PARAM_CIRCLE, "DL"));
        awaitResult();
        assertEquals("FAILED:Data not found!", results.get(0));
        // The registry ends empty rather than still holding the two plans from the first request,
        // so a failed load clears earlier plans.
        assertTrue(PlanRegistry.planList.isEmpty());
    }

    @Test
    public void sessionValidationStoresTheNewSessionId() throws Exception {
        SessionValidationClient.getInstance(context()).sendRequest(callback, AppConstants.VALIDATE_SESSION_URL,
                params(AppConstants.PARAM_USER_ID, "9876543210", AppConstants.PARAM_USER_TOKEN, "tk-9876543210"));
        awaitResult();
        assertEquals("VDB0:Session valid", results.get(0));
        String sessionId = new RechargeInfo(context()).getSessionId();
        // 36 is the length of a UUID in its canonical text form, 32 hex digits plus four hyphens,
        // so the check accepts any fresh id without knowing its value.
        assertEquals(36, sessionId.length());

        results.clear();
        SessionValidationClient.getInstance(context()).sendRequest(callback, AppConstants.VALIDATE_SESSION_URL, params(AppConstants.PARAM_USER_ID, "nobody"));
        awaitResult();
        assertEquals("VDB1:Invalid session", results.get(0));
        // A refused validation must leave the session id stored by the successful call untouched.
        assertEquals(sessionId, new RechargeInfo(context()).getSessionId());
    }

    @Test
    public void unknownUrlGivesNotFoundMessage() throws Exception {
        // No endpoint answers this path, so the server's 404 reaches the client's error listener
        // and becomes MSG_NOT_FOUND.
        PlanListClient.getInstance(context()).sendRequest(callback, AppConstants.BASE_URL + "api/missing", params());
        awaitResult();
        assertEquals("ERROR:" + AppConstants.MSG_NOT_FOUND, results.get(0));
    }

    @Test
    public void httpErrorsMapToTheirMessagesAndNoResponseGivesGeneralError() {
        // Every client is handled as a plain Response.ErrorListener so that one error table runs
        // against each. PaymentApi takes its callback through a field named listener, the others
        // through callback.
        List<Response.ErrorListener> clients = new ArrayList<>();
        PaymentApi payment = PaymentApi.getInstance(context());
        payment.listener = callback;
        PlanListClient.getInstance(context()).callback = callback;
        SessionValidationClient.getInstance(context()).callback = callback;
        TransactionHistoryFetcher.getInstance(context()).callback = callback;
        RemittanceStatusFetcher.getInstance(context()).callback = callback;
        TransferStatusClient.getInstance(context()).callback = callback;
        RechargeApi.getInstance(context()).callback = callback;
        Collections.addAll(clients, payment, PlanListClient.instance, SessionValidationClient.instance, TransactionHistoryFetcher.instance,
                RemittanceStatusFetcher.instance, TransferStatusClient.instance, RechargeApi.instance);
        // codes and messages are parallel arrays, so index i pairs them: 503 must give
        // MSG_SERVICE_UNAVAILABLE. 401 has no message of its own in this table and is expected to
        // give MSG_GENERAL_ERROR.
        int[] codes = {404, 500, 503, 504, 401};
        String[] messages = {AppConstants.MSG_NOT_FOUND, AppConstants.MSG_SERVER_ERROR, AppConstants.MSG_SERVICE_UNAVAILABLE,
                AppConstants.MSG_GATEWAY_TIMEOUT, AppConstants.MSG_GENERAL_ERROR};
        for (Response.ErrorListener client : clients) {
            for (int i = 0; i < codes.length; i++) {
                results.clear();
                // The NetworkResponse carries only the status code, with an empty body and no
                // headers.
                client.onErrorResponse(new VolleyError(new NetworkResponse(codes[i], new byte[0], false, 0, null)));
                assertEquals(client + " " + codes[i], "ERROR:" + messages[i], results.get(0));
            }
            results.clear();
            // A VolleyError built from a message has no networkResponse, which models getting no
            // reply at all. Comparing the whole list also proves that exactly one callback call
            // was made.
            client.onErrorResponse(new VolleyError("timeout"));
            assertEquals(client.toString(), List.of("ERROR:" + AppConstants.MSG_GENERAL_ERROR), results);
        }
    }

    @Test
    public void overlappingPaymentRequestsKeepTheirOwnListenerAndLogNoCredentials() throws Exception {
        List<String> first = new ArrayList<>();
        PaymentApi payment = PaymentApi.getInstance(context());
        // Both requests go out on the same singleton before either reply arrives. Each reply must
        // reach the listener passed with its own request. The valid login lands in first, and the
        // 404 for the missing path lands in results.
        payment.sendRequest((result, msg) -> first.add(result), "9876543210", "4321", true, AppConstants.BALANCE_URL,
                params(AppConstants.PARAM_USERNAME, "9876543210", AppConstants.PARAM_PASSWORD, "4321"));
        payment.sendRequest(callback, "9876543210", "0000", true, AppConstants.BASE_URL + "api/missing",
                params(AppConstants.PARAM_USERNAME, "9876543210", AppConstants.PARAM_PASSWORD, "0000"));
        await(() -> first.size() + results.size() == 2);
        assertEquals(List.of("SUCCESS"), first);
        assertEquals(List.of("ERROR:" + AppConstants.MSG_NOT_FOUND), results);
        // The stored password is still the one from the successful login, so the failed second
        // request did not overwrite it.
        assertEquals("4321", new RechargeInfo(context()).getPassword());
        payment.listener = callback;
        // Feeds a success reply that carries a token. The loop then checks every captured log line
        // for the second password and for that token.
        payment.onResponse("{\"statuscode\":\"SUCCESS\",\"apiToken\":\"tk-9876543210\"}");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("0000") || item.msg.contains("tk-9876543210"));
        }
    }

    @Test
    public void paymentRepliesWithoutRequiredKeysOrOtherCodesAreErrors() throws Exception {
        PaymentApi payment = PaymentApi.getInstance(context());
        payment.listener = callback;
        // Each call completes synchronously, so entries appear in call order. A SUCCESS reply
        // without apiToken gives the generic error, FAILED passes its status through, and an
        // unrecognised code such as BLOCKED gives ERROR with its status.
        payment.onResponse("{\"statuscode\":\"SUCCESS\",\"status\":\"ok\"}");
        payment.onResponse("{\"statuscode\":\"FAILED\",\"status\":\"Bad password\"}");
        payment.onResponse("{\"statuscode\":\"BLOCKED\",\"status\":\"Account blocked\"}");
        // An empty string gives the ELSE "Server not Responding!" entry.
        payment.onResponse("");
        String success = BACKEND.balance(params(AppConstants.PARAM_USERNAME, "9876543210", AppConstants.PARAM_PASSWORD, "4321"));
        // JSONObject.put replaces existing keys, so these two lines change only otpstatus and
        // statuscode in a valid login reply. The full-list assertion has no entries for them, so
        // SUCCESS with otpstatus "true" and LOGINOTP with otpstatus "false" produce no callback at
        // all.
        payment.onResponse(new JSONObject(success).put("otpstatus", "true").toString());
        payment.onResponse(new JSONObject(success).put("statuscode", "LOGINOTP").put("otpstatus", "false").toString());
        assertEquals(List.of("ERROR:Something wrong happening!!!", "FAILED:Bad password", "ERROR:Account blocked",
                "ELSE:Server not Responding!"), results);
    }

    @Test
    public void emptyRepliesGiveElse() {
        PlanListClient.getInstance(context()).callback = callback;
        // An empty array gives "No Record Found!". The JSON literal null and an empty string both
        // give "Server not Responding!".
        PlanListClient.instance.onResponse("[]");
        TransactionHistoryFetcher.getInstance(context()).callback = callback;
        TransactionHistoryFetcher.instance.onResponse("null");
        RechargeApi.getInstance(context()).callback = callback;
        RechargeApi.instance.onResponse("");
        assertEquals(List.of("ELSE:No Record Found!", "ELSE:Server not Responding!", "ELSE:Server not Responding!"), results);
    }

    @Test
    public void historyWithMissingKeyStoresNothing() {
        // A fresh list makes sure the emptiness checked below comes from this reply and not from
        // an earlier test.
        AppState.transactionHistory = new ArrayList<>();
        TransactionHistoryFetcher.getInstance(context()).callback = callback;
        TransactionHistoryFetcher.instance.onResponse("[{\"summary\":\"x\"}]");
        // This message has two exclamation marks, while PaymentApi's has three, so the exact text
        // differs from client to client. The list staying empty shows that a bad item makes the
        // fetcher store nothing, not a partial history.
        assertEquals("ERROR:Something wrong happening!!", results.get(0));
        assertTrue(AppState.transactionHistory.isEmpty());
    }

    @Test
    public void remittanceSectionsAreOptional() {
        RemittanceStatusFetcher.getInstance(context()).callback = callback;
        // Null Beneficiary and BankDetail sections still give SUCCESS, reported as code 101 with
        // the remark, and the message is read from MoneyRemittance.
        RemittanceStatusFetcher.instance.onResponse("{\"status\":\"SUCCESS\",\"remark\":\"done\",\"json\":{\"MoneyRemittance\":{\"Message\":\"sent\"},"
                + "\"Beneficiary\":null,\"BankDetail\":null}}");
        assertEquals("101:done", results.get(0));
        assertEquals("sent", AppState.remittanceInfo.getMessage());
        RemittanceStatusFetcher.instance.onResponse("{\"status\":\"SUCCESS\",\"remark\":\"none\",\"json\":null}");
        assertEquals("101:none", results.get(1));
        // When json is null, the message is reset to "" instead of keeping "sent" from the
        // previous reply.
        assertEquals("", AppState.remittanceInfo.getMessage());
        RemittanceStatusFetcher.instance.onResponse("{\"status\":\"FAILED\",\"remark\":\"Unknown beneficiary\"}");
        assertEquals("FAILED:Unknown beneficiary", results.get(2));
    }
}
