// Stand-in for Play Billing's SKU details query (a billing service is not rebuilt here).
package com.android.billingclient.api;

import android.os.Bundle;

import billing.TokenHolder;
import playbilling.BillingHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Asks the store for the details of the given SKUs and hands them to the listener. */
public final class f implements Callable {
    public final b_2 client;
    public final String skuType;
    public final List skus;
    public final b2.f listener;

    public f(b_2 client, String skuType, List skus, Object unused, b2.f listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() throws Exception {
        ArrayList<String> ids = new ArrayList<>();
        for (Object sku : skus) ids.add(((TokenHolder) sku).value);
        Bundle request = new Bundle();
        request.putStringArrayList("ITEM_ID_LIST", ids);
        // All SKUs go in one request in this stub; Play Billing's client sends them in batches of
        // twenty.
        Bundle response = client.g.getSkuDetails(3, client.f.getPackageName(), skuType, request);
        final c_2 result = j.of(BillingHelper.getResponseCode(response, "BillingClient"),
                BillingHelper.getDebugMessage(response, "BillingClient"));
        final List<SkuDetails> details = new ArrayList<>();
        ArrayList<String> jsons = response.getStringArrayList("DETAILS_LIST");
        if (jsons != null) {
            for (String json : jsons) details.add(new SkuDetails(json));
        }
        b_2.e(client, () -> listener.a(result, details));
        return null;
    }
}
