/*
 * Mutable holder for the values of a recharge call; every field is public, and most are also read
 * and written through plain getters and setters.
 */
package unnamed;

/**
 * Request parameters for a recharge.
 */
public class RechargeRequest extends BaseRequest {



    /**
     * Every field starts as null, meaning not set; nothing here checks or converts values, so
     * amount is kept as text exactly as given.
     */
    public String productCode = null;
    public String amount = null;
    public String mobile = null;
    public String operatorCode = null;
    public String circle = null;
    public String email = null;
    public String name = null;
    /**
     * password, token and sessionId are held as plain strings in the same object as the recharge
     * details.
     */
    public String password = null;
    public String token = null;
    public String sessionId = null;
    public String userId = null;



    public String getUserId() {

        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {

        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionId() {

        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMobile() {

        return mobile;
    }

    /**
     * Unlike the other fields, token has only a setter in this class.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getOperatorCode() {

        return operatorCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCircle() {

        return circle;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getProductCode() {

        return productCode;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getEmail() {

        return email;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getName() {

        return name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAmount() {

        return amount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }





}
