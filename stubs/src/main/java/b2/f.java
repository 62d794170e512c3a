// Stand-in for Play Billing's SKU details listener (a billing service is not rebuilt here).
package b2;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.c_2;

import java.util.List;

public interface f {
    void a(c_2 result, List<SkuDetails> details);
}
