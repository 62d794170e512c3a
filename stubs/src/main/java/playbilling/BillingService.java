// Stand-in for the store's billing service (a billing service is not rebuilt here). It answers
// unpaid: its catalogue is empty unless a test adds an item, and no purchase ever completes.
package playbilling;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BillingService {
    public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    /** SKU id to its details JSON. */
    public static final Map<String, String> catalogue = new ConcurrentHashMap<>();

    public final Context context;

    public BillingService(Context context) {
        this.context = context;
    }

    /**
     * The API version, package name and SKU type are ignored here, whereas the store's service
     * checks them and can refuse.
     */
    public Bundle getSkuDetails(int apiVersion, String packageName, String skuType, Bundle request) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : request.getStringArrayList("ITEM_ID_LIST")) {
            if (catalogue.containsKey(sku)) details.add(catalogue.get(sku));
        }
        Bundle response = response(0, "");
        response.putStringArrayList("DETAILS_LIST", details);
        return response;
    }

    /** The purchase flow for a catalogue item: it ends with the user not buying (code 1). */
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String skuType, Bundle extras) {
        if (!catalogue.containsKey(sku)) return response(4, "Item is not available.");
        Intent notBought = new Intent(ACTION_PURCHASES_UPDATED).setPackage(packageName)
                .putExtra("RESPONSE_CODE", 1).putExtra("DEBUG_MESSAGE", "Purchase not completed.");
        Bundle response = response(0, "");
        // This is a broadcast rather than the store's purchase screen, so sending it reports code
        // 1 with no UI.
        response.putParcelable("BUY_INTENT",
                PendingIntent.getBroadcast(context, 0, notBought, PendingIntent.FLAG_UPDATE_CURRENT));
        return response;
    }

    /** A request about an owned item: nothing is ever owned here. */
    public Bundle sendRequest(int apiVersion, String packageName, String sku, Bundle extras) {
        return response(8, "Item is not owned.");
    }

    private static Bundle response(int code, String message) {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", code);
        response.putString("DEBUG_MESSAGE", message);
        return response;
    }
}
