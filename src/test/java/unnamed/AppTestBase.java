/*
 * Gives every test class the same local backend, clean network singletons, and helpers for waiting
 * on replies and seeding a signed-in user. The backend is created during class initialisation, and
 * its address is published as the app.base.url system property. Each test clears the client
 * instances before it runs and stops the shared queue afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the backend stand-in once on a free port and points the app at it before AppConstants
 * is loaded; each test gets fresh client singletons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final BackendServer BACKEND = startBackend();

    public static BackendServer startBackend() {
        try {
            // Port 0 lets the system pick a free port; the actual port is read back through
            // port().
            BackendServer backend = new BackendServer(0, "stubs/backend-data.json");
            System.setProperty("app.base.url", "http://localhost:" + backend.port() + "/");
            return backend;
        } catch (Exception e) {
            // Any start failure aborts class initialisation, so no test runs without a backend.
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetClients() {
        PaymentApi.instance = null;
        RechargeApi.instance = null;
        PlanListClient.instance = null;
        SessionValidationClient.instance = null;
        TransactionHistoryFetcher.instance = null;
        RemittanceStatusFetcher.instance = null;
        TransferStatusClient.instance = null;
        // The queue is cleared too, so the next client call builds a new one.
        RequestQueueProvider.instance = null;
    }

    @After
    public void stopQueue() {
        if (RequestQueueProvider.instance != null) {
            // Stops this test's queue so its dispatcher threads end before the next test starts.
            RequestQueueProvider.instance.requestQueue.stop();
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        AppLauncher.await(condition);
    }

    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        return AppLauncher.awaitStarted(activity);
    }

    public static MessageDialog awaitMessageDialog() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        return (MessageDialog) ShadowDialog.getLatestDialog();
    }

    /** Saves a signed-in user's details as a SUCCESS login would. */
    public static void signIn(String userId, String password, String token) {
        // Every key gets "", and then indexes 1, 2, 3, 9 and 29 set userId, userPin, balance,
        // apiToken and lastRechargeTime, following USER_DETAIL_KEYS order.
        String[] values = new String[RechargeInfo.USER_DETAIL_KEYS.length];
        java.util.Arrays.fill(values, "");
        values[1] = userId;
        values[2] = password;
        values[3] = "0.0";
        values[9] = token;
        values[29] = "null";
        new RechargeInfo(context()).saveUserDetails(context(), values);
    }
}
