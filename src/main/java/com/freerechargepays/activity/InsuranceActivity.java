/*
 * Collects a policy number and a date of birth, sends them with the user parameters to the
 * insurance URL, and reports the answer in a one-button dialog whose click goes to an
 * InsuranceDialogListener. The two inputs reuse the generic form layout and get their hints here.
 */
package com.freerechargepays.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.freerechargepays.R;

import java.util.Map;

import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.DialogBuilder;
import unnamed.InsuranceDialogListener;
import unnamed.RechargeApi;
import unnamed.RechargeInfo;
import unnamed.ResponseCallback;

/**
 * Sends a policy number and date of birth and shows the reply's remark.
 */
public class InsuranceActivity extends Activity implements ResponseCallback {
    public static final String TAG = "InsuranceActivity";
    public EditText policyInput;
    public EditText dobInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        policyInput = findViewById(R.id.input_first);
        dobInput = findViewById(R.id.input_second);
        policyInput.setHint(R.string.policy_number);
        dobInput.setHint(R.string.dob);
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    public static EditText getFirstInput(InsuranceActivity activity) {
        return activity.policyInput;
    }

    public static EditText getSecondInput(InsuranceActivity activity) {
        return activity.dobInput;
    }

    public void submit() {
        Map<String, String> params = new RechargeInfo(this).userParams();
        // Both values are trimmed but not checked, so empty fields are sent as empty strings.
        params.put(AppConstants.PARAM_POLICY_NUMBER, policyInput.getText().toString().trim());
        params.put(AppConstants.PARAM_DOB, dobInput.getText().toString().trim());
        RechargeApi.getInstance(this).sendRequest(this, AppConstants.INSURANCE_URL, params);
    }

    @Override
    public void onResult(String result, String msg) {
        // remark falls back to the raw message. Any result other than "Check", or a reply that
        // fails to parse as JSON, shows msg itself. A parsed object with no Remark key shows an
        // empty string.
        String remark = msg;
        try {
            if (result.equals("Check")) {
                remark = new JSONObject(msg).optString("Remark", "");
            }
        } catch (Exception e) {
            AppLogger.log(TAG);
            AppLogger.logException(e);
        }
        DialogBuilder.show(this, remark, new InsuranceDialogListener(this));
    }
}
