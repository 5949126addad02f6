/*
 * Holds one transaction-history row as strings, including the refund flags. Every field starts as
 * "", so unset values read as empty strings. Only summary has a getter; the rest are set one by
 * one through their setters and read through the public fields.
 */
package unnamed;

public class TransactionItem {
    public String summary = "";
    public String deduction = "";
    public String balance = "";
    public String status = "";
    public String timestamp = "";
    public String isRefundRequest = "";
    public String isRefundProcessed = "";
    public String tranId = "";

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setIsRefundRequest(String isRefundRequest) {
        this.isRefundRequest = isRefundRequest;
    }

    public void setIsRefundProcessed(String isRefundProcessed) {
        this.isRefundProcessed = isRefundProcessed;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }
}
