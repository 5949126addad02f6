/*
 * Stand-in for the app's backend server, which can't be had here. It answers every URL that
 * AppConstants names, in the reply form that each client parses, from its own in-memory state
 * loaded from stubs/backend-data.json: users with password, balance, profile, notices and last
 * recharge; plans by operator and circle; each user's transactions; beneficiaries; policies.
 * Start it with: java -cp <classpath> unnamed.BackendServer [port] [data file]
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackendServer {
    public final HttpServer server;
    public final JSONObject data;
    public int nextTransactionId = 5001;

    public BackendServer(int port, String dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/backend-data.json");
        System.out.println("Backend stand-in listening on http://localhost:" + backend.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                params.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        int code = 200;
        String reply;
        try {
            reply = answer(exchange.getRequestURI().getPath(), params);
            if (reply == null) {
                code = 404;
                reply = "{\"error\":\"no such path\"}";
            }
        } catch (Exception e) {
            code = 500;
            reply = "{\"error\":\"" + e + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public String answer(String path, Map<String, String> params) throws Exception {
        switch (path) {
            case "/api/balance":
                return balance(params);
            case "/api/livechat":
                JSONObject chat = new JSONObject().put("Status", "SUCCESS").put("AdditionalStatus", "true")
                        .put("Remark", "").put("Calling", data.getString("supportUri"));
                return authorized(params) != null ? chat.toString() : failed("Status", "Remark").toString();
            case "/api/plans":
                JSONArray plans = data.getJSONObject("plans").optJSONArray(params.get(AppConstants.PARAM_OPERATOR) + "-" + params.get(AppConstants.PARAM_CIRCLE));
                if (plans == null || plans.length() == 0) {
                    return new JSONObject().put("Status", "FAILED").put("Remark", "No plans for this operator and circle").toString();
                }
                return new JSONObject().put("Status", "SUCCESS").put("Remark", "")
                        .put("Info", new JSONObject().put("plans", plans).toString()).toString();
            case "/api/validatesession":
                if (authorized(params) == null) {
                    return new JSONObject().put("ResponseCode", "1").put("ResponseMessage", "Invalid session").toString();
                }
                return new JSONObject().put("ResponseCode", "0").put("ResponseMessage", "Session valid")
                        .put("SessionID", UUID.randomUUID().toString()).toString();
            case "/api/history":
                JSONObject user = authorized(params);
                return user == null ? "[]" : user.getJSONArray("transactions").toString();
            case "/api/remittance":
                return remittance(params);
            case "/api/transfer":
                return transfer(params);
            case "/api/insurance":
                JSONObject policy = data.getJSONObject("policies").optJSONObject(String.valueOf(params.get(AppConstants.PARAM_POLICY_NUMBER)));
                if (authorized(params) == null || policy == null || !policy.getString("dob").equals(params.get(AppConstants.PARAM_DOB))) {
                    return new JSONObject().put("Status", "FAILED").put("Remark", "Policy not found").toString();
                }
                return new JSONObject().put("Status", "SUCCESS").put("Remark", policy.getString("remark")).toString();
            default:
                return null;
        }
    }

    public JSONObject findUser(String username) throws Exception {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("username").equals(username)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The user whose id and API token the request carries, or null. */
    public JSONObject authorized(Map<String, String> params) throws Exception {
        JSONObject user = findUser(params.get(AppConstants.PARAM_USER_ID));
        return user != null && user.getString("apiToken").equals(params.get(AppConstants.PARAM_USER_TOKEN)) ? user : null;
    }

    public static JSONObject failed(String statusKey, String remarkKey) throws Exception {
        return new JSONObject().put(statusKey, "FAILED").put(remarkKey, "Invalid user or token");
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    public String balance(Map<String, String> params) throws Exception {
        JSONObject user = findUser(params.get(AppConstants.PARAM_USERNAME));
        if (user == null || !user.getString("password").equals(params.get(AppConstants.PARAM_PASSWORD))) {
            return new JSONObject().put("statuscode", "FAILED").put("status", "Invalid username or password").toString();
        }
        boolean otp = user.getBoolean("otp");
        JSONObject reply = new JSONObject(data.getJSONObject("profileDefaults").toString());
        JSONObject profile = user.getJSONObject("profile");
        for (Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
            String key = keys.next();
            reply.put(key, profile.get(key));
        }
        return reply.put("statuscode", otp ? "LOGINOTP" : "SUCCESS")
                .put("status", otp ? "Enter the OTP sent to your mobile" : "Login successful")
                .put("otpstatus", String.valueOf(otp))
                .put("apiToken", otp ? "" : user.getString("apiToken"))
                .put("balance", String.valueOf(user.getDouble("balance")))
                .put("dmrbalance", String.valueOf(user.getDouble("dmrbalance")))
                .put("lastlogin", now())
                .put("lastactivity", now())
                .put("notices", user.getJSONArray("notices"))
                .put("lastrecharge", user.get("lastrecharge"))
                .toString();
    }

    /**
     * Takes the amount off the user's balance for a transfer to one of the user's beneficiaries and
     * records it; returns the beneficiary, or null with the reason in error[0].
     */
    public JSONObject pay(JSONObject user, Map<String, String> params, String beneficiaryId, String[] error) throws Exception {
        JSONArray beneficiaries = data.getJSONArray("beneficiaries");
        JSONObject beneficiary = null;
        for (int i = 0; i < beneficiaries.length(); i++) {
            JSONObject candidate = beneficiaries.getJSONObject(i);
            if (candidate.getString("id").equals(beneficiaryId) && candidate.getString("owner").equals(user.getString("username"))) {
                beneficiary = candidate;
            }
        }
        String amountText = params.get(AppConstants.PARAM_AMOUNT);
        double amount = amountText == null || amountText.isEmpty() ? 0 : Double.parseDouble(amountText);
        if (amountText == null || amountText.isEmpty() || params.get(AppConstants.PARAM_MODE) == null) {
            error[0] = "Missing parameter";
        } else if (beneficiary == null) {
            error[0] = "Unknown beneficiary";
        } else if (amount <= 0 || amount > user.getDouble("balance")) {
            error[0] = "Insufficient balance";
        } else {
            double balance = user.getDouble("balance") - amount;
            user.put("balance", balance);
            JSONObject transaction = new JSONObject()
                    .put("summary", "Transfer to " + beneficiary.getString("name") + " (" + beneficiaryId + ")")
                    .put("deduction", amountText).put("balance", String.valueOf(balance)).put("status", "SUCCESS")
                    .put("timestamp", now()).put("isrefundrequest", "false").put("isrefundprocessed", "false")
                    .put("tranid", "T" + nextTransactionId++);
            JSONArray transactions = new JSONArray().put(transaction);
            JSONArray earlier = user.getJSONArray("transactions");
            for (int i = 0; i < earlier.length(); i++) {
                transactions.put(earlier.get(i));
            }
            user.put("transactions", transactions);
            return beneficiary;
        }
        return null;
    }

    public String remittance(Map<String, String> params) throws Exception {
        JSONObject user = authorized(params);
        if (user == null) {
            return failed("status", "remark").toString();
        }
        String key = String.valueOf(params.get(AppConstants.PARAM_BENEFICIARY_ID));
        String[] error = new String[1];
        JSONObject beneficiary = pay(user, params, key.substring(key.lastIndexOf('_') + 1), error);
        if (beneficiary == null) {
            return new JSONObject().put("status", "FAILED").put("remark", error[0]).toString();
        }
        JSONObject details = new JSONObject()
                .put("MoneyRemittance", new JSONObject().put("Message", "Sent " + params.get(AppConstants.PARAM_AMOUNT) + " to " + beneficiary.getString("name")))
                .put("Beneficiary", new JSONObject().put("BeneficiaryName", beneficiary.getString("name"))
                        .put("AccountNo", beneficiary.getString("accountNo")).put("IFSC", beneficiary.getString("ifsc")))
                .put("BankDetail", new JSONObject().put("BankName", beneficiary.getString("bankName"))
                        .put("BranchName", beneficiary.getString("branchName")).put("Address", beneficiary.getString("address"))
                        .put("State", beneficiary.getString("state")).put("City", beneficiary.getString("city")));
        return new JSONObject().put("status", "SUCCESS").put("remark", "Transaction successful").put("json", details).toString();
    }

    public String transfer(Map<String, String> params) throws Exception {
        JSONObject user = authorized(params);
        if (user == null) {
            return failed("statuscode", "status").toString();
        }
        String[] error = new String[1];
        JSONObject beneficiary = pay(user, params, params.get(AppConstants.PARAM_BENEFICIARY_ID), error);
        if (beneficiary == null) {
            return new JSONObject().put("statuscode", "ERR").put("status", error[0]).toString();
        }
        JSONObject transferData = new JSONObject()
                .put("remitter", new JSONObject().put("id", user.getString("username")))
                .put("beneficiary", new JSONObject().put("id", beneficiary.getString("id")));
        return new JSONObject().put("statuscode", "TXN").put("status", "Transaction successful").put("data", transferData).toString();
    }
}
