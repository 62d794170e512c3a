// Stand-in for Play Billing's report of a failed request (a billing service is not rebuilt).
package billing;

import android.util.Log;

import com.android.billingclient.api.j;

/** Hands the service-disconnected result to the listener the task was given as its extra. */
public final class FailureCallback implements Runnable {
    public final SkuDetailsTask task;
    public final Exception error;

    public FailureCallback(SkuDetailsTask task, Exception error, int unused) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        Log.w("BillingClient", "Request failed", error);
        ((ResultListener) task.extra).onResult(j.l);
    }
}
