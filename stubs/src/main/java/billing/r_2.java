// Stand-in for Play Billing's buy intent request with extra params (a billing service is not
// rebuilt here).
package billing;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;

import java.util.concurrent.Callable;

public final class r_2 implements Callable {
    public final b_2 client;
    public final int apiVersion;
    public final SkuDetails details;
    public final String skuType;
    public final android.os.Bundle extras;

    public r_2(b_2 client, int apiVersion, SkuDetails details, String skuType, b2.d_2 params,
            android.os.Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.details = details;
        this.skuType = skuType;
        this.extras = extras;
    }

    @Override
    public Object call() {
        return client.g.getBuyIntent(apiVersion, client.f.getPackageName(), details.a(), skuType, extras);
    }
}
