/*
 * Entry screen. It registers itself in the shared main result listener slot and parses the bundled
 * operators JSON into AppState.operators. It then inflates the layout and, only on a fresh start,
 * adds the home and operator-list fragments. Loading runs before the fragments are added, so
 * AppState.operators is already filled when they are created. Balance updates arrive through
 * onRechargeResult, which writes the balance into the title.
 */
package com.freerechargepays.activity;

import android.app.Activity;
import android.os.Bundle;

import com.freerechargepays.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.AppState;
import unnamed.HomeFragment;
import unnamed.OperatorListFragment;
import unnamed.OperatorEntry;
import unnamed.RechargeInfo;
import unnamed.RequestInfo;
import unnamed.ResultListener;

/**
 * The launcher: loads the shipped operator list, then shows HomeFragment and OperatorListFragment.
 * A refreshed balance is shown in the title.
 */
public class MainActivity extends Activity implements ResultListener {
    public static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.mainResultListener = this;
        loadOperators();
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the earlier fragments, so adding them again
        // would stack duplicates.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.home_container, new HomeFragment())
                    .add(R.id.operator_container, new OperatorListFragment())
                    .commit();
        }
    }

    /**
     * The whole raw resource is read as one string by the \A delimiter, and each element must
     * carry all six string keys. A missing key or bad JSON ends the loop and is logged, and the
     * entries parsed so far are still published.
     */
    public void loadOperators() {
        List<OperatorEntry> operators = new ArrayList<>();
        try (InputStream in = getResources().openRawResource(R.raw.operators)) {
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                OperatorEntry entry = new OperatorEntry();
                entry.setCode(object.getString("code"));
                entry.setName(object.getString("name"));
                entry.setCircle(object.getString("circle"));
                entry.setIcon(object.getString("icon"));
                entry.setEnabled(object.getString("enabled"));
                entry.setType(object.getString("type"));
                operators.add(entry);
            }
        } catch (Exception e) {
            AppLogger.log(TAG);
            AppLogger.logException(e);
        }
        // The list is replaced, not appended to, so calling this twice leaves only the latest
        // load.
        AppState.operators = operators;
    }

    @Override
    public void onRechargeResult(RechargeInfo info, RequestInfo requestInfo, String tag, String operatorIdName) {
        setTitle(getString(R.string.app_name) + "  " + AppConstants.CURRENCY_SYMBOL + info.getBalance());
    }
}
