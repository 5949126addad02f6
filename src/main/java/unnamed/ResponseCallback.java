/*
 * Receives a result tag such as "Check", "ELSE" or "ERROR", together with its message.
 */
package unnamed;

public interface ResponseCallback {
    void onResult(String result, String msg);
}
