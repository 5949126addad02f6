/*
 * Sends a transfer to one beneficiary named by the launching intent, using the mode extra or IMPS
 * by default. onCreate captures the user id and token into a RechargeRequest. The submit button
 * opens an amount confirmation whose confirm click goes to a TransferDialogListener. Static
 * accessors expose the request, beneficiary, amount field and mode, and startTransfer sends the
 * parameters to the transfer URL. onResult shows the server message as a type 2 "transfer done"
 * dialog on "ADD", and as a warning otherwise.
 */
package com.freerechargepays.spdmr.sptransfer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.freerechargepays.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.RechargeInfo;
import unnamed.RechargeRequest;
import unnamed.ResponseCallback;
import unnamed.TransferDialogListener;
import unnamed.TransferStatusClient;

/**
 * Sends money to a beneficiary (given as an extra) after a confirm dialog.
 */
public class SPTransferActivity extends Activity implements ResponseCallback {
    public RechargeRequest request;
    public String beneficiaryId;
    public String transferMode;
    public EditText amountInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        // The user id and token are read once here, so a later change to the stored credentials is
        // not seen until the screen is recreated.
        RechargeInfo userStore = new RechargeInfo(this);
        request = new RechargeRequest();
        request.setUserId(userStore.getUserId());
        request.setToken(userStore.getUserToken());
        beneficiaryId = getIntent().getStringExtra(AppConstants.PARAM_BENEFICIARY_ID);
        transferMode = getIntent().hasExtra(AppConstants.PARAM_MODE) ? getIntent().getStringExtra(AppConstants.PARAM_MODE) : "IMPS";
        amountInput = findViewById(R.id.amount);
        findViewById(R.id.submit).setOnClickListener(v -> MessageDialog.confirmAmount(this, amountInput, new TransferDialogListener(this)));
    }

    public static RechargeRequest getRequest(SPTransferActivity activity) {
        return activity.request;
    }

    public static String getBeneficiaryId(SPTransferActivity activity) {
        return activity.beneficiaryId;
    }

    public static EditText getAmountInput(SPTransferActivity activity) {
        return activity.amountInput;
    }

    public static String getTransferMode(SPTransferActivity activity) {
        return activity.transferMode;
    }

    public static void startTransfer(SPTransferActivity activity, String userId, String beneficiaryId, String amount, String mode) {
        // The map is built by hand rather than from userParams; userId comes from the caller,
        // while the token is always taken from the captured request.
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.PARAM_USER_ID, userId);
        params.put(AppConstants.PARAM_USER_TOKEN, activity.request.token);
        params.put(AppConstants.PARAM_BENEFICIARY_ID, beneficiaryId);
        params.put(AppConstants.PARAM_AMOUNT, amount);
        params.put(AppConstants.PARAM_MODE, mode);
        TransferStatusClient.getInstance(activity).sendRequest(activity, AppConstants.TRANSFER_URL, params);
    }

    @Override
    public void onResult(String result, String msg) {
        // Only the exact text "ADD" counts as done, and both the dialog type and its title follow
        // from that one flag.
        boolean done = result.equals("ADD");
        MessageDialog.showMessage(this, done ? 2 : 3, getString(done ? R.string.transfer_done : R.string.oops), msg);
    }
}
