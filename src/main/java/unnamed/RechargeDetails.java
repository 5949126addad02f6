/*
 * Adds five string fields (code, operator, circle, amount and reference) to BaseRequest; all five
 * have setters, but only reference, operator and circle have getters here.
 */
package unnamed;

public class RechargeDetails extends BaseRequest {

    public String code;
    public String operator;
    public String circle;
    public String amount;
    public String reference;

    /**
     * Each field starts empty, so an unset field reads as "" rather than null.
     */
    public RechargeDetails() {
        code = "";
        operator = "";
        circle = "";
        amount = "";
        reference = "";
    }

    public String getReference() {
        return reference;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOperator() {
        return operator;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCircle() {
        return circle;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }
}
