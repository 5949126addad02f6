package unnamed;

/**
 * One recharge plan: the server's raw category next to its display label.
 */
public class RechargePlan {
    public String amount;
    public String benefit;
    public String validity;
    public String category;
    public String label;

    /**
     * Both category and label are strings, so swapping those two arguments still compiles.
     */
    public RechargePlan(String amount, String benefit, String validity, String category, String label) {
        this.amount = amount;
        this.benefit = benefit;
        this.validity = validity;
        this.category = category;
        this.label = label;
    }
}
