// Stand-in for Play Billing's delivery of a request's result (a billing service is not rebuilt).
package com.android.billingclient.api;

import billing.ResultListener;
import billing.SkuDetailsTask;

/** Hands a SkuDetailsTask's result to the listener the task was given as its extra. */
public final class k_2 implements Runnable {
    public final SkuDetailsTask task;
    public final c_2 result;

    public k_2(SkuDetailsTask task, int code, String debugMessage) {
        this.task = task;
        this.result = j.of(code, debugMessage);
    }

    @Override
    public void run() {
        ((ResultListener) task.extra).onResult(result);
    }
}
