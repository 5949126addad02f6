/*
 * Lets the user pick a biller from a spinner filled with the names of the operators in AppState.
 * The list is copied into itemList so spinner positions line up with it. Each selection goes to a
 * ViewBillItemSelectListener. The static getters and setters expose the list, the stored
 * preferences, and the selected code, resolved value and extra value, which all start as empty
 * strings.
 */
package com.freerechargepays.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.freerechargepays.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.OperatorEntry;
import unnamed.SessionPrefs;
import unnamed.ViewBillItemSelectListener;

/**
 * Picks a biller from the operator list; the selection resolves the value stored for its code.
 */
public class ViewBillActivity extends Activity {
    public static final String TAG = "ViewBillActivity";
    public Context context;
    public List<OperatorEntry> itemList;
    public SessionPrefs sessionPrefs;
    /**
     * Selection state starts as empty strings rather than null, so it can be read before any item
     * is chosen.
     */
    public String selectedCode = "";
    public String resolvedValue = "";
    public String extraValue = "";
    public Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_bill);
        context = this;
        sessionPrefs = new SessionPrefs(this);
        // A copy is taken so a later replacement of AppState.operators does not shift the indexes
        // the spinner reports; if the shared list is empty the spinner has no items.
        itemList = new ArrayList<>(AppState.operators);
        List<String> names = new ArrayList<>();
        for (OperatorEntry entry : itemList) {
            names.add(entry.getName());
        }
        spinner = findViewById(R.id.spinner);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
        spinner.setOnItemSelectedListener(new ViewBillItemSelectListener(this));
    }

    public static List<OperatorEntry> getItemList(ViewBillActivity activity) {
        return activity.itemList;
    }

    public static SessionPrefs getSessionPrefs(ViewBillActivity activity) {
        return activity.sessionPrefs;
    }

    public static String getSelectedCode(ViewBillActivity activity) {
        return activity.selectedCode;
    }

    public static void setSelectedCode(ViewBillActivity activity, String selectedCode) {
        activity.selectedCode = selectedCode;
    }

    public static void setResolvedValue(ViewBillActivity activity, String resolvedValue) {
        activity.resolvedValue = resolvedValue;
    }

    public static String getExtraValue(ViewBillActivity activity) {
        return activity.extraValue;
    }
}
