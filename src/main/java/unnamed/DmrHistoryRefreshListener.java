/*
 * Handles a swipe-to-refresh on the DMR history screen. If both activity inputs validate, it
 * reloads history with the trimmed inputs and the default count, page and status; otherwise it
 * ends the refresh at once.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.freerechargepays.activity.DMRHistoryActivity;

public class DmrHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DMRHistoryActivity activity;

    public DmrHistoryRefreshListener(DMRHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The && short-circuits, so the second input is validated only when the first one passes.
        if (DMRHistoryActivity.validateFirstInput(activity) && DMRHistoryActivity.validateSecondInput(activity)) {
            DMRHistoryActivity.loadHistory(
                activity,
                AppConstants.HISTORY_DEFAULT_COUNT,
                AppConstants.HISTORY_DEFAULT_PAGE,
                DMRHistoryActivity.getFirstInput(activity).getText().toString().trim(),
                DMRHistoryActivity.getSecondInput(activity).getText().toString().trim(),
                "",
                "",
                AppConstants.HISTORY_DEFAULT_STATUS
            );
        } else {
            // No load starts on this path, so this call is what clears the spinner;
            // SwipeRefreshLayout keeps showing it until told otherwise.
            DMRHistoryActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
        }
    }
}
