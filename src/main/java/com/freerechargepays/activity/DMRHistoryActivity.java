/*
 * Shows money-transfer history rows fetched for a date range. onCreate binds the two date inputs,
 * the pull-to-refresh layout and the list, and hands refresh gestures to a
 * DmrHistoryRefreshListener built with this activity. The static helpers expose the inputs, their
 * validation and loadHistory. loadHistory merges the paging and filter values into the user
 * parameters and asks TransactionHistoryFetcher to send them to the history URL, passing this
 * activity as the ResponseCallback. onResult stops the refresh spinner, then either lists the
 * summaries held in AppState.transactionHistory on "HISTORY", or shows the message in a type 3
 * warning dialog.
 */
package com.freerechargepays.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.freerechargepays.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.AppState;
import unnamed.DmrHistoryRefreshListener;
import unnamed.MessageDialog;
import unnamed.RechargeInfo;
import unnamed.ResponseCallback;
import unnamed.TransactionHistoryFetcher;
import unnamed.TransactionItem;

/**
 * Money-transfer history between two dates; pulling down loads it again.
 */
public class DMRHistoryActivity extends Activity implements ResponseCallback {
    public EditText fromInput;
    public EditText toInput;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView historyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmr_history);
        fromInput = findViewById(R.id.input_first);
        toInput = findViewById(R.id.input_second);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        historyList = findViewById(R.id.history_list);
        swipeRefreshLayout.setOnRefreshListener(new DmrHistoryRefreshListener(this));
    }

    public static boolean validateFirstInput(DMRHistoryActivity activity) {
        return validate(activity.fromInput);
    }

    public static boolean validateSecondInput(DMRHistoryActivity activity) {
        return validate(activity.toInput);
    }

    /**
     * Blank or whitespace-only text counts as missing: the field gets the "required" error and
     * false is returned, so "  " fails while "a" passes.
     */
    public static boolean validate(EditText input) {
        if (input.getText().toString().trim().isEmpty()) {
            input.setError(input.getContext().getString(R.string.required));
            return false;
        }
        return true;
    }

    public static EditText getFirstInput(DMRHistoryActivity activity) {
        return activity.fromInput;
    }

    public static EditText getSecondInput(DMRHistoryActivity activity) {
        return activity.toInput;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(DMRHistoryActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static void loadHistory(DMRHistoryActivity activity, String count, String page, String fromDate, String toDate, String mobile, String tranId, String status) {
        // Starts from the user parameters RechargeInfo supplies and adds the seven request values;
        // put replaces any key of the same name already in that map.
        Map<String, String> params = new RechargeInfo(activity).userParams();
        params.put(AppConstants.PARAM_COUNT, count);
        params.put(AppConstants.PARAM_PAGE, page);
        params.put(AppConstants.PARAM_FROM, fromDate);
        params.put(AppConstants.PARAM_TO, toDate);
        params.put(AppConstants.PARAM_MOBILE, mobile);
        params.put(AppConstants.PARAM_TRANSACTION_ID, tranId);
        params.put(AppConstants.PARAM_STATUS, status);
        TransactionHistoryFetcher.getInstance(activity).fetchHistory(activity, AppConstants.HISTORY_URL, params);
    }

    @Override
    public void onResult(String result, String msg) {
        // The spinner is stopped before the result is checked, so a failed load also ends the
        // refresh gesture.
        swipeRefreshLayout.setRefreshing(false);
        if (result.equals("HISTORY")) {
            List<String> rows = new ArrayList<>();
            // Rows are rebuilt from the shared list on every success, one summary line per item in
            // list order, so the list shows whatever was last stored there.
            for (TransactionItem item : AppState.transactionHistory) {
                rows.add(item.getSummary());
            }
            historyList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        } else {
            MessageDialog.showMessage(this, 3, getString(R.string.oops), msg);
        }
    }
}
