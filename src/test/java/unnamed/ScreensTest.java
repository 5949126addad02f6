/*
 * Drives activities with Robolectric against the backend. Where a screen needs a session, the test
 * signs in first, then types, clicks or calls a listener and waits for the list or dialog that the
 * reply produces. Where the reply opens a second dialog, the test keeps the confirm dialog and
 * waits until ShadowDialog.getLatestDialog returns a different one. Side effects on the server,
 * such as balance and transactions, are read back through BACKEND.findUser.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freerechargepays.R;
import com.freerechargepays.activity.DMRHistoryActivity;
import com.freerechargepays.activity.InsuranceActivity;
import com.freerechargepays.activity.ViewBillActivity;
import com.freerechargepays.rbldmr.activity.RBLTransferActivity;
import com.freerechargepays.spdmr.sptransfer.SPTransferActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ScreensTest extends AppTestBase {
    /**
     * Serves as both the login name and the key for looking up the user's backend record.
     */
    public static final String USER = "9876543210";

    @Test
    public void pullToRefreshLoadsTheHistory() throws Exception {
        signIn(USER, "4321", "tk-9876543210");
        DMRHistoryActivity activity = Robolectric.buildActivity(DMRHistoryActivity.class).setup().get();
        activity.fromInput.setText("2026-12-01");
        activity.toInput.setText("2026-12-31");
        // Turning refreshing on first makes it visible when the listener turns it off.
        activity.swipeRefreshLayout.setRefreshing(true);
        new DmrHistoryRefreshListener(activity).onRefresh();
        // The adapter is set only once the reply has been handled, so its presence marks
        // completion.
        await(() -> activity.historyList.getAdapter() != null);
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
        // The expected count is read from the backend record, so the test does not depend on how
        // many transactions the data holds.
        int count = BACKEND.findUser(USER).getJSONArray("transactions").length();
        assertEquals(count, activity.historyList.getAdapter().getCount());
        assertEquals(count, AppState.transactionHistory.size());
    }

    @Test
    public void emptyHistoryInputStopsTheSpinner() throws Exception {
        DMRHistoryActivity activity = Robolectric.buildActivity(DMRHistoryActivity.class).setup().get();
        // toInput is left empty. The listener must stop the spinner and set the required error
        // synchronously, so no await is needed.
        activity.fromInput.setText("2026-12-01");
        activity.swipeRefreshLayout.setRefreshing(true);
        new DmrHistoryRefreshListener(activity).onRefresh();
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
        assertEquals(activity.getString(R.string.required), activity.toInput.getError().toString());
        // A still-null fetcher singleton shows that no history request was made.
        assertTrue(TransactionHistoryFetcher.instance == null);
    }

    /**
     * Types the amount, submits, and casts the newest dialog to MessageDialog, which throws if the
     * submit showed some other dialog. It then confirms and checks that the dialog closed. The
     * confirm dialog is returned so callers can wait for a different one.
     */
    public static MessageDialog confirm(android.app.Activity activity, String amount) {
        ((EditText) activity.findViewById(R.id.amount)).setText(amount);
        activity.findViewById(R.id.submit).performClick();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        dialog.confirmButton.performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rblTransferSendsMoneyAndShowsRemittance() throws Exception {
        signIn(USER, "4321", "tk-9876543210");
        double before = BACKEND.findUser(USER).getDouble("balance");
        Intent intent = new Intent().putExtra(AppConstants.PARAM_MOBILE, USER).putExtra(AppConstants.PARAM_BENEFICIARY_ID, "B100");
        RBLTransferActivity activity = Robolectric.buildActivity(RBLTransferActivity.class, intent).setup().get();
        MessageDialog confirmDialog = confirm(activity, "100");
        // The key joins mobile and beneficiary id with an underscore. BackendServer.remittance
        // takes the text after the last underscore as the beneficiary id, so "9876543210_B100"
        // resolves to B100.
        assertEquals(USER + "_B100", RBLTransferActivity.getTransferKey(activity));
        await(() -> ShadowDialog.getLatestDialog() != confirmDialog);
        assertEquals("Sent 100 to Meena Iyer", ((MessageDialog) ShadowDialog.getLatestDialog()).contentView.getText().toString());
        assertEquals("Sent 100 to Meena Iyer", AppState.remittanceInfo.getMessage());
        // Exactly 100 must be taken off the backend balance, with a 0.001 tolerance for double
        // arithmetic.
        assertEquals(before - 100, BACKEND.findUser(USER).getDouble("balance"), 0.001);
    }

    @Test
    public void spTransferReportsTheBeneficiaryAndClearsTheAmount() throws Exception {
        signIn(USER, "4321", "tk-9876543210");
        Intent intent = new Intent().putExtra(AppConstants.PARAM_BENEFICIARY_ID, "B100");
        SPTransferActivity activity = Robolectric.buildActivity(SPTransferActivity.class, intent).setup().get();
        MessageDialog confirmDialog = confirm(activity, "50");
        // The amount field is cleared right after confirmation, before any reply arrives.
        assertEquals("", activity.amountInput.getText().toString());
        await(() -> ShadowDialog.getLatestDialog() != confirmDialog);
        MessageDialog result = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.transfer_done), result.titleView.getText().toString());
        assertEquals("B100", result.contentView.getText().toString());
        // BackendServer.pay puts each new transaction ahead of the earlier ones, so index 0 is
        // this transfer. Its summary holds the id in parentheses.
        assertTrue(BACKEND.findUser(USER).getJSONArray("transactions").getJSONObject(0).getString("summary").contains("B100"));
    }

    @Test
    public void spTransferToUnknownBeneficiaryShowsServerReason() throws Exception {
        signIn(USER, "4321", "tk-9876543210");
        Intent intent = new Intent().putExtra(AppConstants.PARAM_BENEFICIARY_ID, "B999");
        SPTransferActivity activity = Robolectric.buildActivity(SPTransferActivity.class, intent).setup().get();
        MessageDialog confirmDialog = confirm(activity, "50");
        await(() -> ShadowDialog.getLatestDialog() != confirmDialog);
        // BackendServer.pay gives "Unknown beneficiary" when B999 is not one of this user's
        // beneficiaries. The dialog shows that status text unchanged.
        assertEquals("Unknown beneficiary", ((MessageDialog) ShadowDialog.getLatestDialog()).contentView.getText().toString());
    }

    @Test
    public void insuranceShowsRemarkAndItsButtonClearsTheInputs() throws Exception {
        signIn(USER, "4321", "tk-9876543210");
        InsuranceActivity activity = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        activity.policyInput.setText("LIC12345");
        activity.dobInput.setText("1990-04-12");
        activity.findViewById(R.id.submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This dialog is a plain Dialog, found by index: under the content root, the layout's
        // child 0 is the remark text and child 1 is the button. Reordering the layout would break
        // these lookups.
        LinearLayout layout = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Premium of 12000 due on 2027-01-15", ((TextView) layout.getChildAt(0)).getText().toString());
        layout.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", activity.policyInput.getText().toString());
        assertEquals("", activity.dobInput.getText().toString());
    }

    @Test
    public void viewBillSelectionResolvesTheCodeAndSurvivesABadPosition() {
        AppFlowTest.home();
        // Stores the value that the activity is expected to resolve when the selected code is JIO.
        context().getSharedPreferences(AppConstants.PREFS_NAME, 0).edit().putString("JIO", "Bill 349").apply();
        ViewBillActivity activity = Robolectric.buildActivity(ViewBillActivity.class).setup().get();
        ViewBillItemSelectListener listener = new ViewBillItemSelectListener(activity);
        listener.onItemSelected(null, null, 1, 1);
        assertEquals("JIO", ViewBillActivity.getSelectedCode(activity));
        assertEquals("Bill 349", activity.resolvedValue);
        // Position 2 has no stored value, so the resolved value is "", not the previous "Bill
        // 349".
        listener.onItemSelected(null, null, 2, 2);
        assertEquals("", activity.resolvedValue);
        // An out-of-range position must not throw, and getSelectedCode ends up as "VI".
        listener.onItemSelected(null, null, 99, 99);
        assertEquals("VI", ViewBillActivity.getSelectedCode(activity));
    }
}
