package com.freerechargepays.activity;

import android.app.Activity;

/**
 * A screen that the home screen opens; its label names it.
 */
public class ReportActivity extends Activity {
}
