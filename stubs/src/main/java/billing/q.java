// Stand-in for Play Billing's buy intent request that replaces a SKU (a billing service is not
// rebuilt here).
package billing;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

public final class q implements Callable {
    public final b_2 client;
    public final b2.d_2 params;
    public final SkuDetails details;

    public q(b_2 client, b2.d_2 params, SkuDetails details) {
        this.client = client;
        this.params = params;
        this.details = details;
    }

    @Override
    public Object call() {
        Bundle extras = new Bundle();
        extras.putStringArrayList("skusToReplace", new ArrayList<>(Collections.singletonList(params.c)));
        return client.g.getBuyIntent(5, client.f.getPackageName(), details.a(), details.b(), extras);
    }
}
