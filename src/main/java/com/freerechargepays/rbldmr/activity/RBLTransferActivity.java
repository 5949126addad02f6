/*
 * Runs a transfer from a remitter to a beneficiary, both read from the launching intent, with the
 * mode defaulting to IMPS when no mode extra is present. The submit button opens an amount
 * confirmation whose confirm click goes to an RblTransferDialogListener. Static accessors expose
 * the ids, transferKey, mode and amount field, and startTransfer sends the request. onResult shows
 * a type 2 dialog with the message stored in AppState.remittanceInfo on code "101", and a warning
 * otherwise.
 */
package com.freerechargepays.rbldmr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.freerechargepays.R;

import java.util.Map;

import unnamed.AppConstants;
import unnamed.AppState;
import unnamed.MessageDialog;
import unnamed.RblTransferDialogListener;
import unnamed.RechargeInfo;
import unnamed.RemittanceStatusFetcher;
import unnamed.ResponseCallback;

/**
 * Sends money from the remitter to a beneficiary (both given as extras) after a confirm dialog.
 */
public class RBLTransferActivity extends Activity implements ResponseCallback {
    public EditText amountInput;
    public String remitterId;
    public String beneficiaryId;
    public String transferMode;
    public String transferKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        remitterId = getIntent().getStringExtra(AppConstants.PARAM_MOBILE);
        beneficiaryId = getIntent().getStringExtra(AppConstants.PARAM_BENEFICIARY_ID);
        // hasExtra decides the default, so an absent mode yields "IMPS", while an extra that is
        // present but holds null is still taken as null.
        transferMode = getIntent().hasExtra(AppConstants.PARAM_MODE) ? getIntent().getStringExtra(AppConstants.PARAM_MODE) : "IMPS";
        amountInput = findViewById(R.id.amount);
        findViewById(R.id.submit).setOnClickListener(v -> MessageDialog.confirmAmount(this, amountInput, new RblTransferDialogListener(this)));
    }

    public static String getFirstKeyPart(RBLTransferActivity activity) {
        return activity.remitterId;
    }

    public static String getSecondKeyPart(RBLTransferActivity activity) {
        return activity.beneficiaryId;
    }

    public static void setTransferKey(RBLTransferActivity activity, String transferKey) {
        activity.transferKey = transferKey;
    }

    public static String getTransferKey(RBLTransferActivity activity) {
        return activity.transferKey;
    }

    public static String getTransferMode(RBLTransferActivity activity) {
        return activity.transferMode;
    }

    public static EditText getInputField(RBLTransferActivity activity) {
        return activity.amountInput;
    }

    /**
     * The transferKey argument, not the beneficiaryId field, is sent under the beneficiary id key,
     * and the amount goes as given, without checks.
     */
    public static void startTransfer(RBLTransferActivity activity, String amount, String transferKey, String mode) {
        Map<String, String> params = new RechargeInfo(activity).userParams();
        params.put(AppConstants.PARAM_AMOUNT, amount);
        params.put(AppConstants.PARAM_BENEFICIARY_ID, transferKey);
        params.put(AppConstants.PARAM_MODE, mode);
        RemittanceStatusFetcher.getInstance(activity).fetchRemittance(activity, AppConstants.REMITTANCE_URL, params);
    }

    @Override
    public void onResult(String result, String msg) {
        // The 101 branch reads AppState.remittanceInfo, so that object must already be set when
        // this code arrives.
        if (result.equals("101")) {
            MessageDialog.showMessage(this, 2, msg, AppState.remittanceInfo.getMessage());
        } else {
            MessageDialog.showMessage(this, 3, getString(R.string.oops), msg);
        }
    }
}
