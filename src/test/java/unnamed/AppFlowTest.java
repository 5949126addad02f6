/*
 * Drives the login, home and refresh screens in Robolectric against the local backend that
 * AppTestBase starts. The tests check what lands in preferences, on screen, in dialogs and in
 * started activities. Tests that need a signed-in user write preferences directly through signIn
 * instead of logging in. They wait for network replies with the await helpers, which pump the main
 * looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.freerechargepays.R;
import com.freerechargepays.activity.HistoryActivity;
import com.freerechargepays.activity.LoginActivity;
import com.freerechargepays.activity.MainActivity;
import com.freerechargepays.activity.OTPActivity;
import com.freerechargepays.activity.ReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppFlowTest extends AppTestBase {
    /**
     * A user present in the backend data; expected balances are read back from BACKEND rather than
     * written into the tests.
     */
    public static final String USER = "9876543210";

    public static MainActivity home() {
        // setup runs the activity through create, start, resume and visible, so its fragments are
        // attached before the tests look them up.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsDefaultsAndEnabledPrepaidOperators() {
        MainActivity activity = home();
        // With empty preferences, the balance shows the "0.0" default, the marquee is empty, and
        // the recharge time shows "" rather than getLastRechargeTime's "null".
        assertEquals(AppConstants.CURRENCY_SYMBOL + "0.0", text(activity, R.id.balance_text));
        assertEquals("", text(activity, R.id.marqueetext));
        assertEquals("", text(activity, R.id.recharge_time));
        GridView grid = activity.findViewById(R.id.gridview);
        // Only three of the six loaded operators appear in the grid: the enabled prepaid ones.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(6, AppState.operators.size());

        OperatorListFragment fragment = (OperatorListFragment) activity.getFragmentManager().findFragmentById(R.id.operator_container);
        // Clicking position 1 selects the second grid entry; its name, code and circle are then
        // checked.
        grid.performItemClick(null, 1, 1);
        assertEquals("Jio", OperatorListFragment.getSelectedName(fragment));
        assertEquals("JIO", OperatorListFragment.getSelectedCode(fragment));
        assertEquals("MH", OperatorListFragment.getSelectedCircle(fragment));
        // Position 7 lies past the three entries, and after this click the selected code reads
        // empty.
        grid.performItemClick(null, 7, 7);
        assertEquals("", OperatorListFragment.getSelectedCode(fragment));
    }

    /**
     * Only clicks submit; the reply arrives later, so callers wait with awaitStarted or
     * awaitMessageDialog.
     */
    public static LoginActivity login(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_first)).setText(user);
        ((EditText) activity.findViewById(R.id.input_second)).setText(password);
        activity.findViewById(R.id.submit).performClick();
        return activity;
    }

    @Test
    public void loginSavesUserDetailsAndOpensMainScreen() throws Exception {
        // Once MainActivity has been started, the login reply has been saved: the balance as
        // String.valueOf of the backend double, the token, both notices joined by getMarqueeHtml,
        // and loginState.
        Intent next = awaitStarted(login(USER, "4321"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        RechargeInfo info = new RechargeInfo(context());
        assertEquals(String.valueOf(BACKEND.findUser(USER).getDouble("balance")), info.getBalance());
        assertEquals(USER, info.getUsername());
        assertEquals("tk-9876543210", info.getUserToken());
        assertEquals("Welcome to Free Recharge Pays &nbsp;&nbsp;|&nbsp;&nbsp; 2% cashback on DTH today", info.getMarqueeHtml());
        assertEquals("login", info.get("loginState"));
    }

    @Test
    public void loginNeedingOtpOpensOtpAndWrongPasswordShowsDialog() throws Exception {
        // This user's login leads to OTPActivity and the token stays "0"; a wrong password instead
        // shows the server's message and starts nothing.
        Intent next = awaitStarted(login("9123456780", "8765"));
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", new RechargeInfo(context()).getUserToken());

        LoginActivity failed = login(USER, "wrong");
        assertEquals("Invalid username or password", awaitMessageDialog().contentView.getText().toString());
        assertTrue(shadowOf(failed).peekNextStartedActivity() == null);
    }

    @Test
    public void refreshShowsServerBalanceNoticesAndLastRecharge() throws Exception {
        // signIn saves a balance of "0.0", so the balance text changing to the backend value shows
        // that the refresh reply was applied.
        signIn(USER, "4321", "tk-9876543210");
        MainActivity activity = home();
        activity.findViewById(R.id.refersh).performClick();
        String balance = AppConstants.CURRENCY_SYMBOL + BACKEND.findUser(USER).getDouble("balance");
        await(() -> text(activity, R.id.balance_text).equals(balance));
        assertEquals(balance, text(activity, R.id.balance_text));
        assertTrue(text(activity, R.id.marqueetext).startsWith("Welcome to Free Recharge Pays"));
        assertEquals("Airtel", text(activity, R.id.recharge_provider));
        assertEquals("9812345678", text(activity, R.id.recharge_mn));
        assertEquals("SUCCESS", text(activity, R.id.recharge_status));
        assertTrue(text(activity, R.id.recharge_time).contains("10 December 2026 09:30:00"));
        // The title ends with the bare balance number, without the currency symbol.
        assertTrue(activity.getTitle().toString().endsWith(balance.substring(AppConstants.CURRENCY_SYMBOL.length())));
    }

    @Test
    public void refreshWithRejectedPasswordOpensLogin() throws Exception {
        // A rejected password sends the user to LoginActivity and finishes the home screen.
        signIn(USER, "stale", "");
        MainActivity activity = home();
        activity.findViewById(R.id.refersh).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshForOtpUserOpensOtp() throws Exception {
        signIn("9123456780", "8765", "");
        MainActivity activity = home();
        activity.findViewById(R.id.refersh).performClick();
        assertEquals(OTPActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void refreshWithoutNetworkShowsDialog() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, refresh shows the network_conn dialog.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = home();
        activity.findViewById(R.id.refersh).performClick();
        assertEquals(context().getString(R.string.network_conn), awaitMessageDialog().contentView.getText().toString());
    }

    @Test
    public void homeErrorAndUnknownResultsShowDialogsAndLateResultsAreIgnored() {
        MainActivity activity = home();
        HomeFragment fragment = (HomeFragment) activity.getFragmentManager().findFragmentById(R.id.home_container);
        // onResult is called directly: ERROR shows its message, and an unrecognised tag shows the
        // server string.
        fragment.onResult("ERROR", "Broken reply");
        assertEquals("Broken reply", ((MessageDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).contentView.getText().toString());
        fragment.onResult("PENDING", "x");
        assertEquals(context().getString(R.string.server), ((MessageDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).contentView.getText().toString());
        // After removal, a late SUCCESS must be ignored; the test passes as long as this call does
        // not throw.
        activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        fragment.onResult("SUCCESS", "Load");
    }

    @Test
    public void talkToUsOpensTheSupportUri() throws Exception {
        signIn(USER, "4321", "tk-9876543210");
        MainActivity activity = home();
        activity.findViewById(R.id.talk_to_us).performClick();
        // Support opens as ACTION_VIEW on a tel: URI.
        Intent intent = awaitStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tel:18001234567", intent.getDataString());
    }

    @Test
    public void talkToUsWithBadTokenShowsRemark() throws Exception {
        // An expired token makes the support request return a remark, which is shown in a dialog.
        signIn(USER, "4321", "expired");
        MainActivity activity = home();
        activity.findViewById(R.id.talk_to_us).performClick();
        assertEquals("Invalid user or token", awaitMessageDialog().contentView.getText().toString());
    }

    @Test
    public void homeButtonsOpenReportAndHistory() {
        MainActivity activity = home();
        activity.findViewById(R.id.report).performClick();
        // These starts happen synchronously, so the intent is read without waiting;
        // getNextStartedActivity also removes it, so the second check sees the next start.
        assertEquals(ReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.history_details).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
