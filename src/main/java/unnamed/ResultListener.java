/*
 * Called with the user details, a RequestInfo, a tag and operatorIdName.
 */
package unnamed;

public interface ResultListener {
    void onRechargeResult(RechargeInfo info, RequestInfo requestInfo, String tag, String operatorIdName);
}
