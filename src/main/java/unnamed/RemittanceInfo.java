/*
 * Holds a remittance reply's message and beneficiary bank details. Every field starts as "", so a
 * value never set reads as an empty string rather than null. Only message has a getter; the others
 * are read through the public fields, and setters store whatever they are given.
 */
package unnamed;

public class RemittanceInfo {
    public String message = "";
    public String beneficiaryName = "";
    public String accountNo = "";
    public String ifsc = "";
    public String bankName = "";
    public String branchName = "";
    public String address = "";
    public String state = "";
    public String city = "";

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
