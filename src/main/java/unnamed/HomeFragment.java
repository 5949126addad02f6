/*
 * Shows a home screen with the wallet balance, a scrolling HTML notice and the last recharge's
 * provider, number, amount, time and status, all read from a RechargeInfo store built in
 * onCreateView. The refresh button, or an onRechargeResult call with both arguments set, shows a
 * loading indicator, blocks touches on the window and sends a balance request through PaymentApi
 * with this fragment as the callback. onResult then lifts the block and acts on its result code:
 * it redraws the fields from the store, opens a returned URI, shows an error dialog or moves to
 * the login or OTP screen. onActivityCreated must run before any request, because it sets the
 * callback field and exchanges listeners through static AppConstants fields.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.freerechargepays.R;
import com.freerechargepays.activity.HistoryActivity;
import com.freerechargepays.activity.LoginActivity;
import com.freerechargepays.activity.OTPActivity;
import com.freerechargepays.activity.ReportActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own click listener, request callback and result listener, so every reply and button
 * press for the screen is handled inside this one class.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, ResponseCallback, ResultListener {
    /**
     * Root layout kept so the result handlers can reach the loading indicator; onClick uses
     * this.view because its parameter shadows this field.
     */
    public View view;
    public TextView marqueeText, balanceText, rechargeProviderText, rechargeNumberText, rechargeAmountText, rechargeTimeText, rechargeStatusText;
    public CoordinatorLayout coordinatorLayout;
    public static final String TAG = "HomeFragment";
    /**
     * Stays null until onActivityCreated assigns this fragment to it, so refreshStatus and
     * requestLiveChat must not be called before then.
     */
    public ResponseCallback responseCallback;
    public SessionPrefs prefs;
    public ResultListener selfResultListener;
    /**
     * Copied once from AppConstants.mainResultListener in onActivityCreated, so a later change to
     * that static field is not seen here; onResult skips it while it is null.
     */
    public ResultListener mainResultListener;
    /**
     * Source of every displayed value; onResult reads it again after a successful refresh rather
     * than parsing the reply itself.
     */
    public RechargeInfo userStore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The store has to exist before the view is filled, because every text below is read from
        // it.
        userStore = new RechargeInfo(getActivity());
        this.view = inflater.inflate(R.layout.fragment_home, container, false);
        coordinatorLayout = view.findViewById(R.id.coordinatorhome);
        // The indicator starts hidden and is shown only while a request is running.
        view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
        marqueeText = view.findViewById(R.id.marqueetext);
        marqueeText.setText(Html.fromHtml(userStore.getMarqueeHtml()));
        marqueeText.setSingleLine(true);
        // Selecting the single-line text is what makes a marquee-style TextView scroll.
        marqueeText.setSelected(true);

        balanceText = view.findViewById(R.id.balance_text);
        // Passing the balance through Double.valueOf gives it a decimal form, so a stored whole
        // number is shown with a trailing ".0" after the currency symbol.
        balanceText.setText(AppConstants.CURRENCY_SYMBOL + Double.valueOf(userStore.getBalance()).toString());
        rechargeProviderText = view.findViewById(R.id.recharge_provider);
        rechargeProviderText.setText(userStore.getLastRechargeProvider());

        rechargeNumberText = view.findViewById(R.id.recharge_mn);
        rechargeNumberText.setText(userStore.getLastRechargeNumber());

        rechargeAmountText = view.findViewById(R.id.recharge_amount);
        rechargeAmountText.setText(userStore.getLastRechargeAmount());

        rechargeTimeText = view.findViewById(R.id.recharge_time);
        try {
            // The stored time can be the literal text "null" or empty; both leave the field blank
            // instead of being parsed.
            if (!userStore.getLastRechargeTime().equals("null") && userStore.getLastRechargeTime().length() > 0) {
                // Converts the stored "yyyy-MM-dd'T'HH:mm:ss" text into a weekday, day, full month
                // name, year and time; parse reads from the start, so extra characters after the
                // seconds, such as fractional digits, are ignored.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = sdf.parse(userStore.getLastRechargeTime());
                SimpleDateFormat sdf1 = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:ss");
                rechargeTimeText.setText(sdf1.format(date));
            } else {
                rechargeTimeText.setText("");
            }
        } catch (Exception e) {
            // When parsing fails, the raw stored text is shown unchanged.
            rechargeTimeText.setText(userStore.getLastRechargeTime());
            AppLogger.log(TAG);
            AppLogger.logException(e);
            e.printStackTrace();
        }

        rechargeStatusText = view.findViewById(R.id.recharge_status);
        // Only the exact text "FAILED" turns red; any other status, including an empty one, gets
        // the fixed color parsed from the hex string.
        if (userStore.getLastRechargeStatus().equals("FAILED")) {
            rechargeStatusText.setTextColor(Color.RED);
        } else {
            rechargeStatusText.setTextColor(Color.parseColor("#259b24"));
        }
        rechargeStatusText.setText(userStore.getLastRechargeStatus());

        // All four buttons go to onClick, which tells them apart by view id.
        view.findViewById(R.id.refersh).setOnClickListener(this);
        view.findViewById(R.id.report).setOnClickListener(this);
        view.findViewById(R.id.talk_to_us).setOnClickListener(this);
        view.findViewById(R.id.history_details).setOnClickListener(this);

        return view;
    }

    /**
     * With both info and requestInfo present, it starts a full refresh and shows the balance from
     * info straight away; otherwise it updates the balance only, which is the case when onResult
     * passes a null requestInfo.
     */
    @Override
    public void onRechargeResult(RechargeInfo info, RequestInfo requestInfo, String tag, String operatorIdName) {
        try {
            if (info != null && requestInfo != null) {
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                // Touches stay blocked until onResult or the offline branch of refreshStatus
                // clears this flag.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                refreshStatus();
                balanceText.setText(AppConstants.CURRENCY_SYMBOL + Double.valueOf(info.getBalance()).toString());
            } else {
                balanceText.setText(AppConstants.CURRENCY_SYMBOL + Double.valueOf(info.getBalance()).toString());
            }
            // Initialises the shared image loader with default settings if nothing has done so
            // yet; onActivityCreated runs the same check.
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
            }
        } catch (Exception e) {
            AppLogger.log(TAG);
            AppLogger.logException(e);
        }
    }

    /**
     * Every branch hides the indicator and clears the touch block first, so the screen becomes
     * usable again whatever the result code is.
     */
    @Override
    public void onResult(String result, String msg) {
        try {
            view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (result.equals("SUCCESS")) {
                // On success the fields are redrawn from the store rather than from msg.
                balanceText.setText(AppConstants.CURRENCY_SYMBOL + Double.valueOf(userStore.getBalance()));
                marqueeText.setText(Html.fromHtml(userStore.getMarqueeHtml()));
                marqueeText.setSingleLine(true);
                marqueeText.setSelected(true);
                rechargeProviderText.setText(userStore.getLastRechargeProvider());
                rechargeNumberText.setText(userStore.getLastRechargeNumber());
                rechargeAmountText.setText(userStore.getLastRechargeAmount());
                try {
                    if (!userStore.getLastRechargeTime().equals("null") && userStore.getLastRechargeTime().length() > 0) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date date = sdf.parse(userStore.getLastRechargeTime());
                        SimpleDateFormat sdf1 = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:ss");
                        rechargeTimeText.setText(sdf1.format(date));
                    } else {
                        rechargeTimeText.setText("");
                    }
                } catch (Exception e) {
                    rechargeTimeText.setText(userStore.getLastRechargeTime());
                    AppLogger.log(TAG);
                    AppLogger.logException(e);
                    e.printStackTrace();
                }
                if (userStore.getLastRechargeStatus().equals("FAILED")) {
                    rechargeStatusText.setTextColor(Color.RED);
                    rechargeStatusText.setText(userStore.getLastRechargeStatus());
                } else {
                    rechargeStatusText.setTextColor(Color.parseColor("#259b24"));
                    rechargeStatusText.setText(userStore.getLastRechargeStatus());
                }
                if (mainResultListener != null) {
                    // Tells the registered main listener about the new data; the null requestInfo
                    // means the receiver's onRechargeResult takes its balance-only path.
                    mainResultListener.onRechargeResult(userStore, null, "1", "2");
                }
            } else if (result.equals("Check")) {
                JSONObject messageObject = new JSONObject(msg);
                if (messageObject.has("Status")) {
                    messageObject.getString("Status");
                }
                String additionalStatus = "0";
                if (messageObject.has("AdditionalStatus")) {
                    additionalStatus = messageObject.getString("AdditionalStatus");
                }
                String remark = "0";
                if (messageObject.has("Remark")) {
                    remark = messageObject.getString("Remark");
                }
                String call = "0";
                if (messageObject.has("Calling")) {
                    call = messageObject.getString("Calling");
                }
                // Open the URI returned by the server, otherwise show its remark
                if (additionalStatus.equals("true") && call.length() > 0) {
                    Uri number = Uri.parse(call);
                    Intent callIntent = new Intent(Intent.ACTION_VIEW, number);
                    startActivity(callIntent);
                } else {
                    MessageDialog pDialog = new MessageDialog(getActivity(), 3);
                    pDialog.setTitleText(getString(R.string.oops));
                    pDialog.setContentText(remark);
                    pDialog.show();
                }
            } else if (result.equals("FAILED")) {
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else if (result.equals("LOGINOTP")) {
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                startActivity(new Intent(getActivity(), OTPActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else if (result.equals("ERROR")) {
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                MessageDialog pDialog = new MessageDialog(getActivity(), 3);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(msg);
                pDialog.show();
            } else {
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                MessageDialog pDialog = new MessageDialog(getActivity(), 3);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.server));
                pDialog.show();
            }
        } catch (Exception e) {
            view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            if (getActivity() != null)
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            AppLogger.log(TAG);
            AppLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the user id, user token and chat type to the live chat URL when the device is online;
     * offline, it undoes the loading state that onClick set up and shows a network error dialog.
     */
    public final void requestLiveChat(String chatType) {
        try {
            if (NetworkUtils.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.PARAM_USER_ID, userStore.getUserId());
                params.put(AppConstants.PARAM_USER_TOKEN, userStore.getUserToken());
                params.put(AppConstants.PARAM_CHAT_TYPE, chatType);
                RechargeApi.getInstance(getActivity()).sendRequest(responseCallback, AppConstants.LIVE_CHAT_URL, params);
            } else {
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                MessageDialog pDialog = new MessageDialog(getActivity(), 3);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log(TAG + "  requestLiveChat");
            AppLogger.logException(e);
        }
    }

    /**
     * Runs after onCreateView, so userStore already exists when requests become possible.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onActivityCreated(savedInstanceState);

        prefs = new SessionPrefs(getActivity());
        responseCallback = this;
        selfResultListener = this;
        // Register this fragment and pick up the listener to notify after a refresh
        AppConstants.homeResultListener = selfResultListener;
        // Read after this fragment registers itself, so the home and main listeners are exchanged
        // at the same point in the lifecycle.
        mainResultListener = AppConstants.mainResultListener;

        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
    }

    /**
     * Sends the stored username, password, session id, device id and app source to the balance
     * URL; the reply reaches this fragment through responseCallback.
     */
    public final void refreshStatus() {
        try {
            if (NetworkUtils.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.PARAM_USERNAME, userStore.getUsername());
                params.put(AppConstants.PARAM_PASSWORD, userStore.getPassword());
                params.put(AppConstants.PARAM_SESSION_ID, userStore.getSessionId());
                params.put(AppConstants.PARAM_DEVICE_ID, userStore.getDeviceId());
                params.put(AppConstants.PARAM_SOURCE, AppConstants.APP_SOURCE);
                PaymentApi.getInstance(getActivity()).sendRequest(responseCallback, userStore.getUsername(), userStore.getPassword(), true, AppConstants.BALANCE_URL, params);
            } else {
                // Offline, no reply will come, so the indicator and the touch block set by the
                // caller are removed here.
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                MessageDialog pDialog = new MessageDialog(getActivity(), 3);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            AppLogger.log(TAG);
            AppLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Refresh and talk-to-us show the indicator and block touches before sending; report and
     * history simply open their screens with a slide animation.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.refersh:
                    this.view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    refreshStatus();
                    break;
                case R.id.report:
                    startActivity(new Intent(getActivity(), ReportActivity.class));
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                // The inner catch keeps a failure here from reaching the outer handler, which is
                // why this case only prints the trace and does not log it.
                case R.id.talk_to_us:
                    try {
                        this.view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        requestLiveChat("LiveChat");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.history_details:
                    startActivity(new Intent(getActivity(), HistoryActivity.class));
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
            }

        } catch (Exception e) {
            AppLogger.log(TAG);
            AppLogger.logException(e);
            e.printStackTrace();
        }
    }
}
