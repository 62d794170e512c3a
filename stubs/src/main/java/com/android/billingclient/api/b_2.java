// Stand-in for the Play Billing client (a billing service is not rebuilt here): it talks to the
// local store of playbilling.BillingService, which answers unpaid.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import billing.ResultListener;
import playbilling.BillingService;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;

public class b_2 extends a_2 {
    /** Library version sent with each request. */
    public final String b = "3.0.3";
    public final Context e;
    public final Context f;
    /** The store's service; null until connected. */
    public BillingService g;
    /** Capabilities: subscriptions, subscription updates, extra buy-intent params, pending
     * purchases enabled, multi-item purchases, pending purchases supported. */
    public boolean i, j_2, l, m, p, q;

    public final Consumer<c_2> purchasesListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public b_2(Context context, Consumer<c_2> purchasesListener) {
        this.e = context.getApplicationContext();
        this.f = context.getApplicationContext();
        this.purchasesListener = purchasesListener;
    }

    @Override
    public void startConnection(final ResultListener listener) {
        // This stub creates the local store at once and sets every capability flag; Play Billing
        // binds to the Play Store's billing service and sets these from its support checks.
        g = new BillingService(f);
        i = j_2 = l = p = q = true;
        f.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                c(j.of(intent.getIntExtra("RESPONSE_CODE", 6), intent.getStringExtra("DEBUG_MESSAGE")));
            }
        }, new IntentFilter(BillingService.ACTION_PURCHASES_UPDATED));
        // Setup always reports j.k here, posted to the main thread; Play Billing's client reports
        // whatever the service connection yields.
        e(this, () -> listener.onResult(j.k));
    }

    /** Ready once connected to the store. */
    public boolean b() {
        return g != null;
    }

    /** Hands a purchase result to the purchases listener. */
    public void c(c_2 result) {
        purchasesListener.accept(result);
    }

    /** Runs a request off the main thread; onTimeout runs on the main thread if it is late. */
    public Future d(Callable callable, long timeout, final Runnable onTimeout) {
        final Future future = executor.submit(callable);
        mainHandler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) onTimeout.run();
            }
        }, timeout);
        return future;
    }

    /** The result for a client that is not connected. */
    public c_2 f() {
        return j.l;
    }

    public static void e(b_2 client, Runnable runnable) {
        client.mainHandler.post(runnable);
    }
}
