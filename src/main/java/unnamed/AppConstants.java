/*
 * Holds the request parameter keys, fixed values, history defaults, endpoint URLs and error texts
 * shared by the screens and clients, plus two static result-listener slots. Each URL is computed
 * once at class load by appending a fixed path to BASE_URL, so changing the base after that has no
 * effect.
 */
package unnamed;

/**
 * Keys, messages and URLs shared by the clients and screens. Every URL hangs off BASE_URL, which
 * the system property "app.base.url" points at the backend (this machine by default).
 */
public class AppConstants {
    /**
     * A compile-time constant, so branches on it are fixed when the using code is compiled, and
     * changing it needs those classes rebuilt.
     */
    public static final boolean DEBUG = false;

    public static final String PREFS_NAME = "freerechargepays";
    /**
     * Ends with a space so an appended amount, as in the confirm dialog and the title, reads as
     * symbol, space, number.
     */
    public static final String CURRENCY_SYMBOL = "\u20B9 ";
    public static final String APP_SOURCE = "APP";

    public static final String PARAM_KEY = "apikey";
    public static final String PARAM_VALUE = "freerechargepays-app";
    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_SESSION_ID = "sessionid";
    public static final String PARAM_DEVICE_ID = "deviceid";
    public static final String PARAM_SOURCE = "source";
    public static final String PARAM_USER_ID = "userid";
    public static final String PARAM_USER_TOKEN = "token";
    public static final String PARAM_CHAT_TYPE = "chattype";
    public static final String PARAM_OPERATOR = "operator";
    public static final String PARAM_CIRCLE = "circle";
    public static final String PARAM_COUNT = "count";
    public static final String PARAM_PAGE = "page";
    public static final String PARAM_FROM = "fromdate";
    public static final String PARAM_TO = "todate";
    public static final String PARAM_MOBILE = "mobile";
    public static final String PARAM_TRANSACTION_ID = "tranid";
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_AMOUNT = "amount";
    public static final String PARAM_BENEFICIARY_ID = "beneficiaryid";
    public static final String PARAM_MODE = "mode";
    public static final String PARAM_POLICY_NUMBER = "policynumber";
    public static final String PARAM_DOB = "dob";

    /**
     * Kept as strings because every request parameter map holds String values.
     */
    public static final String HISTORY_DEFAULT_COUNT = "20";
    public static final String HISTORY_DEFAULT_PAGE = "1";
    public static final String HISTORY_DEFAULT_STATUS = "ALL";

    /**
     * Read once from the system property when the class loads, with a fixed local default. The
     * paths below are appended directly, so the value needs a trailing slash: a base of X/ gives
     * X/api/history.
     */
    public static final String BASE_URL = System.getProperty("app.base.url", "http://localhost:8080/");
    public static final String BALANCE_URL = BASE_URL + "api/balance";
    public static final String LIVE_CHAT_URL = BASE_URL + "api/livechat";
    public static final String PLAN_URL = BASE_URL + "api/plans";
    public static final String VALIDATE_SESSION_URL = BASE_URL + "api/validatesession";
    public static final String HISTORY_URL = BASE_URL + "api/history";
    public static final String REMITTANCE_URL = BASE_URL + "api/remittance";
    public static final String TRANSFER_URL = BASE_URL + "api/transfer";
    public static final String INSURANCE_URL = BASE_URL + "api/insurance";

    public static final String MSG_NOT_FOUND = "Requested resource not found";
    public static final String MSG_SERVER_ERROR = "Something went wrong at server end";
    public static final String MSG_SERVICE_UNAVAILABLE = "Service is unavailable, please try again later";
    public static final String MSG_GATEWAY_TIMEOUT = "Server took too long to respond";
    public static final String MSG_GENERAL_ERROR = "Something went wrong, please try again";

    /**
     * Static slots that screens fill; MainActivity stores itself in mainResultListener in
     * onCreate, and the slot keeps that instance until it is replaced.
     */
    public static ResultListener homeResultListener;
    public static ResultListener mainResultListener;
}
