// Stand-in for Play Billing's ProxyBillingActivity (a billing service is not rebuilt here).
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.util.Log;

/** Launches the store's purchase flow (the BUY_INTENT) and closes. */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            // This stub finishes right after sending; Play Billing's activity waits for the flow's
            // result.
            buyIntent.send();
        } catch (PendingIntent.CanceledException e) {
            Log.w("ProxyBillingActivity", "Purchase flow could not be launched", e);
        }
        finish();
    }
}
