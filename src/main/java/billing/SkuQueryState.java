/*
 * Mutable record of a sku query: result list, success flag, response code and identifying strings.
 * Callers assign every field directly, since the constructor sets none of them.
 */
package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class SkuQueryState {
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean succeeded;

    public SkuQueryState(params.QueryParams queryParams) {
    }

    public String skuType;

    public String signature;

    public String packageName;

    public String purchaseToken;


    public int responseCode = 0;
    public boolean subscriptionsSupported;
}
