/*
 * Signs the user in. login reads the two fields and builds a fresh parameter map with the
 * username, password, device id and the fixed source value. It hands that map to PaymentApi for
 * the balance URL, together with the credentials. The reply arrives in onResult, which either
 * opens the main or OTP screen and finishes this one so back does not return to the form, or shows
 * the message in a warning dialog.
 */
package com.freerechargepays.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.freerechargepays.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.PaymentApi;
import unnamed.RechargeInfo;
import unnamed.ResponseCallback;

/**
 * Sends username and password to the balance URL; SUCCESS opens the main screen, LOGINOTP the OTP
 * screen, anything else is shown in a dialog.
 */
public class LoginActivity extends Activity implements ResponseCallback {
    public EditText usernameInput;
    public EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        usernameInput = findViewById(R.id.input_first);
        passwordInput = findViewById(R.id.input_second);
        usernameInput.setHint(R.string.username);
        passwordInput.setHint(R.string.password);
        // Combining the text class with the password variation masks the typed characters.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        findViewById(R.id.submit).setOnClickListener(v -> login());
    }

    public void login() {
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // Unlike the other screens, this map starts empty rather than from
        // RechargeInfo.userParams.
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.PARAM_USERNAME, username);
        params.put(AppConstants.PARAM_PASSWORD, password);
        params.put(AppConstants.PARAM_DEVICE_ID, new RechargeInfo(this).getDeviceId());
        params.put(AppConstants.PARAM_SOURCE, AppConstants.APP_SOURCE);
        PaymentApi.getInstance(this).sendRequest(this, username, password, true, AppConstants.BALANCE_URL, params);
    }

    @Override
    public void onResult(String result, String msg) {
        // Matching is exact and case-sensitive, so a reply of "success" falls through to the
        // dialog.
        if (result.equals("SUCCESS")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (result.equals("LOGINOTP")) {
            startActivity(new Intent(this, OTPActivity.class));
            finish();
        } else {
            MessageDialog.showMessage(this, 3, getString(R.string.oops), msg);
        }
    }
}
