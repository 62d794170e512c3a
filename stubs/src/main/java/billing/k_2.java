// Stand-in for Play Billing's SKU query timeout (a billing service is not rebuilt here).
package billing;

import com.android.billingclient.api.j;

/** Tells the SKU details listener that its query timed out. */
public final class k_2 implements Runnable {
    public final b2.f listener;

    public k_2(b2.f listener, int unused) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(j.m, null);
    }
}
