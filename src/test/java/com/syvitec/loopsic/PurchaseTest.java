/*
 * Robolectric tests of MainActivity's premium purchase path, run against the local BillingService
 * store, whose catalogue holds one premium item during each test. connected() starts the activity
 * and waits until the SKU query is logged. It then clears the logs and the started intents, so
 * each check sees only what the test itself triggers. Results are read from ShadowLog messages and
 * started activities.
 */
package com.syvitec.loopsic;

import static com.syvitec.loopsic.Screens.logged;
import static com.syvitec.loopsic.Screens.settle;
import static com.syvitec.loopsic.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.j;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.ui.BillingListener;
import playbilling.BillingService;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private static final String PREMIUM = "{\"productId\":\"premium\",\"type\":\"inapp\",\"price\":\"$1.99\"}";

    @Before
    public void offerPremium() {
        BillingService.catalogue.put("premium", PREMIUM);
    }

    @After
    public void emptyCatalogue() {
        BillingService.catalogue.clear();
    }

    /**
     * Builds a result with only a response code set, as a setup result would carry.
     */
    private static c_2 setupResult(int code) {
        c_2.a_2 builder = c_2.a();
        builder.a = code;
        return builder.a();
    }

    private static MainActivity connected() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity.repository.executor);
        // The query runs on the client's executor thread, so until keeps idling the main looper
        // while it polls.
        until(() -> logged("querySkuDetailsAsync"));
        ShadowLog.reset();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void purchaseFlowEndsNotBought() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Launching starts the purchase flow on its own; the test waits for the
        // ProxyBillingActivity intent that carries BUY_INTENT.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent proxy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), proxy.getComponent().getClassName());
        assertNotNull(proxy.getParcelableExtra("BUY_INTENT"));

        ProxyBillingActivity flow = Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup().get();
        // Runs what the flow delivers; the outcome is logged as Purchase result 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flow.isFinishing());
        assertTrue(logged("Purchase result 1"));
    }

    @Test
    public void failedSetupOrEmptySkuQueriesNothing() throws Exception {
        MainActivity activity = connected();
        // Setup code 3 and an empty SKU name must both stop before any SKU query.
        new BillingListener(activity, "premium").onResult(setupResult(3));
        new BillingListener(activity, "").onResult(j.k);
        ((b_2) activity.billingClient).executor.submit(() -> { }).get();
        // The no-op waited on just above drains jobs queued before it on the single-thread
        // executor, and idle runs what they posted, so a query started here would have logged.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("onBillingSetupFinished() error code"));
        assertFalse(logged("querySkuDetailsAsync"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedBuyIntentIsHandedToTheClientAndLaunchesNothing() throws Exception {
        MainActivity activity = connected();
        new BillingListener(activity, "premium").onResult(j.k);
        // Waits until the SKU answer is queued on the main looper; emptying the catalogue before
        // that answer runs makes the buy-intent request find nothing, which is logged as result 4.
        until(() -> !shadowOf(Looper.getMainLooper()).isIdle());
        BillingService.catalogue.clear();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Purchase result 4"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clientThatIsNotReadyReportsDisconnected() throws Exception {
        MainActivity activity = connected();
        // startConnection never ran on this client, so g is null and the client is not ready; the
        // query then reports j.l.
        activity.billingClient = new b_2(activity, result -> { });
        new BillingListener(activity, "premium").onResult(j.k);
        assertTrue(logged("querySkuDetailsAsync " + j.l.a));
    }
}
