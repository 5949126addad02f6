/*
 * Logs in through the real screens when app.user is set, then waits for the home screen's refresh
 * and prints the title, balance, notices, last recharge and the grid's operator names. Waiting is
 * done by polling while idling Robolectric's main looper, so Volley replies posted there get
 * delivered.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.freerechargepays.R;
import com.freerechargepays.activity.LoginActivity;
import com.freerechargepays.activity.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host: opens the launcher activity in Robolectric and prints what the home screen shows.
 * Given app.user and app.password, it first logs in through the login screen and then presses
 * refresh, as a user would. The backend is the one that app.base.url points at.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 15 seconds, idling the main looper and sleeping 20 ms each round. On
        // timeout it returns without failing, and the final idle runs anything posted after the
        // last check.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        // peek leaves the intent in place; getNextStartedActivity then takes it, and returns null
        // if nothing was started before the timeout.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void run() throws Exception {
        String user = System.getProperty("app.user");
        if (user != null) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.input_first)).setText(user);
            ((EditText) login.findViewById(R.id.input_second)).setText(System.getProperty("app.password", ""));
            login.findViewById(R.id.submit).performClick();
            // Prints the short class name of whichever activity the login screen started, so a
            // failed login that starts nothing leaves this call with a null intent.
            System.out.println("Login opened: " + awaitStarted(login).getComponent().getShortClassName());
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (user != null) {
            String before = text(home, R.id.recharge_time);
            home.findViewById(R.id.refersh).performClick();
            // Refresh counts as done once the recharge time text changes or the title shows the
            // currency sign; otherwise the 15-second wait ends and the current screen is printed.
            await(() -> !text(home, R.id.recharge_time).equals(before) || home.getTitle().toString().contains("\u20B9"));
        }
        System.out.println("Title:         " + home.getTitle());
        System.out.println("Balance:       " + text(home, R.id.balance_text));
        System.out.println("Notices:       " + text(home, R.id.marqueetext));
        System.out.println("Last recharge: " + text(home, R.id.recharge_provider) + " " + text(home, R.id.recharge_mn) + " "
                + text(home, R.id.recharge_amount) + " " + text(home, R.id.recharge_time) + " " + text(home, R.id.recharge_status));
        GridView grid = home.findViewById(R.id.gridview);
        StringBuilder operators = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Grid items are OperatorEntry objects, as returned by OperatorGridAdapter.getItem.
            operators.append(((OperatorEntry) grid.getAdapter().getItem(i)).getName()).append("  ");
        }
        System.out.println("Operators:     " + operators);
    }
}
