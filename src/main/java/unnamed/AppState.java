package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide data that the clients fill and the screens read.
 */
public class AppState {
    /**
     * Static fields live as long as the process. Reassigning a list changes what every later
     * reader sees.
     */
    public static List<Notice> noticeList = new ArrayList<>();
    public static List<OperatorEntry> operators = new ArrayList<>();
    public static RemittanceInfo remittanceInfo;
    public static List<TransactionItem> transactionHistory = new ArrayList<>();
}
