/*
 * Empty type carried through ResultListener.onRechargeResult; it declares no members.
 */
package unnamed;

public class RequestInfo {
}
