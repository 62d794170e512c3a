/*
 * Once the billing client reports its setup result, asks the Play Billing service for details of
 * one in-app SKU and then, for each SKU in the reply, builds a purchase request and launches it.
 * onResult goes on only when the setup result's field a is 0 and skuId is non-empty. It wraps the
 * id, submits an asynchronous query through the client's d method, and the anonymous b2.f listener
 * receives the answer. That listener checks the details and what the client supports, fills a
 * Bundle of buy-intent extras, waits for the service's reply and starts ProxyBillingActivity with
 * the pending intent it returns. Both methods use activity.billingClient, which must be a b_2
 * instance for their casts to succeed.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import billing.ResultListener;
import billing.SkuDetailsTask;
import billing.TokenHolder;
import billing.k_2;
import billing.q;
import billing.r_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.j;
import com.syvitec.loopsic.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import playbilling.BillingHelper;

/**
 * Holds the activity whose billingClient and launching intent are used, and the single SKU id to
 * buy.
 */
public class BillingListener implements ResultListener {

    public final MainActivity activity;
    public final String skuId;

    /**
     * With any other setup code, or with an empty skuId after a successful setup, only the error
     * log at the end runs. A null skuId throws NullPointerException at the equals call.
     */
    @Override
    public void onResult(final com.android.billingclient.api.c_2 setupResult) {
        if (setupResult.a == 0 && !skuId.equals("")) {
            final ArrayList<String> list = new ArrayList<>();
            list.add(skuId);
            // skuList ends up holding exactly the one SKU id. The empty-id check in the query loop
            // cannot fire for it, because the condition above already rules that out.
            final ArrayList<String> skuList = new ArrayList<>(list);
            final com.android.billingclient.api.a_2 billing = activity.billingClient;

            // The listener is called later by the client when the query is queued. It is also
            // called directly at the end of onResult, with a null list, when the query is not
            // queued or the client is not ready.
            final b2.f listener = new b2.f() {
                        @Override
                        public void a(final com.android.billingclient.api.c_2 queryResult, final List<SkuDetails> list) {
                            Log.e("c", "querySkuDetailsAsync " + queryResult.a);
                            // A null list goes to the else branch even when the code is 0, so the
                            // direct calls from onResult only log.
                            if(queryResult.a == 0 && list != null){
                                // Builds and launches a purchase flow for every returned SKU.
                                for (SkuDetails details: list) {
                                    details.a();
                                    details.b.optString("price");
                                    // details1 holds only the current SKU, so its size is 1. The
                                    // empty check cannot fire, and the same-type and same-c()
                                    // checks for several SKUs are skipped.
                                    final ArrayList<SkuDetails> details1 = new ArrayList<>();
                                    details1.add(details);

                                    if (details1.isEmpty()) {
                                        throw new IllegalArgumentException("SkuDetails must be provided.");
                                    }
                                    for (final SkuDetails skuDetails1 : details1) {
                                        if (skuDetails1 == null) {
                                            throw new IllegalArgumentException("SKU cannot be null.");
                                        }
                                    }
                                    if (details1.size() > 1) {
                                        final SkuDetails skuDetails = details1.get(0);
                                        final String firstSkuType = skuDetails.b();
                                        for (final SkuDetails skuDetails2 : details1) {
                                            if (!firstSkuType.equals(skuDetails2.b())) {
                                                throw new IllegalArgumentException("SKUs should have the same type.");
                                            }
                                        }
                                        final String firstPackageName = skuDetails.c();
                                        for (final SkuDetails skuDetails3 : details1) {
                                            if (!firstPackageName.equals(skuDetails3.c())) {
                                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                                            }
                                        }
                                    }
                                    // Only g, the SKU list, and a carry values here. a is true
                                    // when the SKU's c() is non-empty; that case later needs
                                    // client flag l, and without it the launch stops with j.g.
                                    final b2.d_2 params = new b2.d_2(null);
                                    params.a = !details1.get(0).c().isEmpty();
                                    params.b = null;
                                    params.e = null;
                                    params.c = null;
                                    params.d = null;
                                    params.f = 0;
                                    params.g = details1;
                                    params.h = false;

                                    // The cast gives access to the client's flags and helpers. A
                                    // billingClient of any other class throws ClassCastException
                                    // here, inside the callback.
                                    final com.android.billingclient.api.b_2 clientImpl =
                                            (com.android.billingclient.api.b_2) activity.billingClient;
                                    com.android.billingclient.api.c_2 flowResult;
                                    // Labeled blocks route the outcome. break done sends the
                                    // flowResult already set to c at the end. break failed, or
                                    // leaving failed normally because b() returned false, first
                                    // sets flowResult to j.l. For example, a client whose b() is
                                    // false reports j.l without building any request.
                                    done: {
                                        failed: {
                                            if (clientImpl.b()) {
                                                // Works on a copy of params.g. firstDetails supplies
                                                // the type, the token and the c() value used for the
                                                // whole request.
                                                ArrayList<SkuDetails> flowSkus = new ArrayList<>();
                                                flowSkus.addAll(params.g);
                                                SkuDetails firstDetails = flowSkus.get(0);
                                                String skuType = firstDetails.b();
                                                // The checks run in a fixed order, and the first
                                                // unmet one decides the result. A subs SKU needs i,
                                                // an update needs j_2, any extra parameter needs l,
                                                // and more than one SKU needs p.
                                                if (skuType.equals("subs") && !clientImpl.i) {
                                                    BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions.");
                                                    flowResult = j.n;
                                                } else {
                                                    // params.c was set to null above, so isUpdate is
                                                    // false for requests built in this listener.
                                                    boolean isUpdate = params.c != null;
                                                    if (isUpdate && !clientImpl.j_2) {
                                                        BillingHelper.logWarn("BillingClient",
                                                                "Current client doesn't support subscriptions update.");
                                                        flowResult = j.o;
                                                    } else if ((params.h || params.b != null || params.e != null
                                                            || params.f != 0 || params.a) && !clientImpl.l) {
                                                        BillingHelper.logWarn("BillingClient",
                                                                "Current client doesn't support extra params for buy intent.");
                                                        flowResult = j.g;
                                                    } else if (flowSkus.size() > 1 && !clientImpl.p) {
                                                        BillingHelper.logWarn("BillingClient",
                                                                "Current client doesn't support multi-item purchases.");
                                                        flowResult = j.p;
                                                    } else {
                                                        // Joins the SKUs' string forms for the log lines.
                                                        // Two SKUs A and B give "A, B", with no separator
                                                        // after the last one.
                                                        String skus = "";
                                                        for (int i = 0; i < flowSkus.size(); i++) {
                                                            skus = skus + flowSkus.get(i);
                                                            if (i < flowSkus.size() - 1) {
                                                                skus = skus + ", ";
                                                            }
                                                        }
                                                        BillingHelper.logVerbose("BillingClient", "Constructing buy intent for "
                                                                + skus + ", item type: " + skuType);
                                                        // With flag l, the request carries a Bundle of
                                                        // extras and an API version through r_2. Without it,
                                                        // a callable without extras is chosen: q for an
                                                        // update and SkuDetailsTask otherwise.
                                                        Callable callable;
                                                        if (clientImpl.l) {
                                                            boolean pendingPurchasesEnabled = clientImpl.m;
                                                            boolean pendingPurchasesSupported = clientImpl.q;
                                                            String libraryVersion = clientImpl.b;
                                                            // Each extra is added only when it holds a value, so
                                                            // a proration mode of 0 or an empty account id
                                                            // leaves its key out of the Bundle.
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                                                            int prorationMode = params.f;
                                                            if (prorationMode != 0) {
                                                                bundle.putInt("prorationMode", prorationMode);
                                                            }
                                                            if (!TextUtils.isEmpty(params.b)) {
                                                                bundle.putString("accountId", params.b);
                                                            }
                                                            if (!TextUtils.isEmpty(params.e)) {
                                                                bundle.putString("obfuscatedProfileId", params.e);
                                                            }
                                                            if (params.h) {
                                                                bundle.putBoolean("vr", true);
                                                            }
                                                            if (!TextUtils.isEmpty(params.c)) {
                                                                bundle.putStringArrayList("skusToReplace",
                                                                        new ArrayList<>(Arrays.asList(new String[]{params.c})));
                                                            }
                                                            if (!TextUtils.isEmpty(params.d)) {
                                                                bundle.putString("oldSkuPurchaseToken", params.d);
                                                            }
                                                            // The pending-purchases flag is sent only when the
                                                            // client has both m and q set.
                                                            if (pendingPurchasesEnabled && pendingPurchasesSupported) {
                                                                bundle.putBoolean("enablePendingPurchases", true);
                                                            }
                                                            // The first SKU's token goes under its own key. The
                                                            // list below takes every non-empty token, including
                                                            // that one, so it can be shorter than flowSkus.
                                                            if (!firstDetails.d().isEmpty()) {
                                                                bundle.putString("skuDetailsToken", firstDetails.d());
                                                            }
                                                            ArrayList<String> detailsTokens = new ArrayList<>();
                                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                                            boolean hasOfferIdToken = false;
                                                            for (SkuDetails flowSku : flowSkus) {
                                                                if (!flowSku.d().isEmpty()) {
                                                                    detailsTokens.add(flowSku.d());
                                                                }
                                                                // Each SKU adds exactly one entry to offerIdTokens.
                                                                // The entry is an empty string when the SKU's JSON
                                                                // has no offer_id_token or cannot be parsed, so the
                                                                // list stays aligned by index with flowSkus.
                                                                String offerIdToken = "";
                                                                try {
                                                                    offerIdToken = new JSONObject(flowSku.a)
                                                                            .optString("offer_id_token");
                                                                } catch (JSONException ignored) {
                                                                    // an unparsable SKU has no offer id token
                                                                }
                                                                offerIdTokens.add(offerIdToken);
                                                                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                            }
                                                            if (!detailsTokens.isEmpty()) {
                                                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                                            }
                                                            // Offer tokens are sent only if at least one SKU has
                                                            // one. Without flag p, the launch stops with j.h
                                                            // before anything is submitted.
                                                            if (hasOfferIdToken) {
                                                                if (!clientImpl.p) {
                                                                    flowResult = j.h;
                                                                    break done;
                                                                }
                                                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                            }
                                                            if (!TextUtils.isEmpty(firstDetails.c())) {
                                                                bundle.putString("skuPackageName", firstDetails.c());
                                                            }
                                                            if (!TextUtils.isEmpty(null)) {
                                                                bundle.putString("accountName", null);
                                                            }
                                                            // Every SKU after the first is sent by its a()
                                                            // value. For three SKUs the list holds the values of
                                                            // entries 1 and 2, and its capacity is sized to
                                                            // match.
                                                            if (flowSkus.size() > 1) {
                                                                ArrayList<String> additionalSkus =
                                                                        new ArrayList<>(flowSkus.size() - 1);
                                                                for (int i = 1; i < flowSkus.size(); i++) {
                                                                    additionalSkus.add(flowSkus.get(i).a());
                                                                }
                                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                            }
                                                            // A PROXY_PACKAGE extra on the activity's launching
                                                            // intent is passed along, together with that
                                                            // package's version name looked up through
                                                            // clientImpl.e. If the package is not installed, the
                                                            // text "package not found" is sent instead.
                                                            if (!TextUtils.isEmpty(activity.getIntent()
                                                                    .getStringExtra("PROXY_PACKAGE"))) {
                                                                String proxyPackage = activity.getIntent()
                                                                        .getStringExtra("PROXY_PACKAGE");
                                                                bundle.putString("proxyPackage", proxyPackage);
                                                                try {
                                                                    bundle.putString("proxyPackageVersion",
                                                                            clientImpl.e.getPackageManager()
                                                                                    .getPackageInfo(proxyPackage, 0).versionName);
                                                                } catch (PackageManager.NameNotFoundException e) {
                                                                    bundle.putString("proxyPackageVersion",
                                                                            "package not found");
                                                                }
                                                            }
                                                            // The API version is 9 when m is set, otherwise 7
                                                            // when params.h is set, otherwise 6. Since h is
                                                            // false here, the result is 6 or 9.
                                                            int apiVersion = 6;
                                                            if (clientImpl.m) {
                                                                apiVersion = 9;
                                                            } else if (params.h) {
                                                                apiVersion = 7;
                                                            }
                                                            callable = new r_2(clientImpl, apiVersion, firstDetails, skuType, params, bundle);
                                                        } else {
                                                            callable = isUpdate ? new q(clientImpl, params, firstDetails)
                                                                    : new SkuDetailsTask(clientImpl, firstDetails, skuType, 0);
                                                        }
                                                        // Submits the callable through d and waits at most
                                                        // 5000 ms for its Bundle. If d returns null, get
                                                        // throws NullPointerException, which the generic
                                                        // catch below turns into j.l.
                                                        Future future = clientImpl.d(callable, 5000L, null);
                                                        try {
                                                            Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                            int responseCode = BillingHelper.getResponseCode(response, "BillingClient");
                                                            String debugMessage = BillingHelper.getDebugMessage(response, "BillingClient");
                                                            // A non-zero code is wrapped with its debug message
                                                            // and passed to c. continue then moves to the next
                                                            // SKU without reaching the c call at the end.
                                                            if (responseCode != 0) {
                                                                BillingHelper.logWarn("BillingClient",
                                                                        "Unable to buy item, Error response code: " + responseCode);
                                                                com.android.billingclient.api.c_2.a_2 resultBuilder =
                                                                        com.android.billingclient.api.c_2.a();
                                                                resultBuilder.a = responseCode;
                                                                resultBuilder.b = debugMessage;
                                                                clientImpl.c(resultBuilder.a());
                                                                continue;
                                                            }
                                                            // On code 0, the BUY_INTENT pending intent from the
                                                            // reply is handed to ProxyBillingActivity, which is
                                                            // started from the activity.
                                                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                                            intent.putExtra("BUY_INTENT",
                                                                    (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                            activity.startActivity(intent);
                                                        } catch (TimeoutException | CancellationException e) {
                                                            BillingHelper.logWarn("BillingClient",
                                                                    "Time out while launching billing flow: ; for sku: "
                                                                            + skus + "; try to reconnect");
                                                            flowResult = j.m;
                                                            break done;
                                                        } catch (Exception e) {
                                                            BillingHelper.logWarn("BillingClient",
                                                                    "Exception while launching billing flow: ; for sku: "
                                                                            + skus + "; try to reconnect");
                                                            break failed;
                                                        }
                                                        // After a started flow, continue skips the c call at
                                                        // the end, so no result is passed to c for it.
                                                        continue;
                                                    }
                                                }
                                                // Reached after one of the unsupported-feature
                                                // branches above has set flowResult, so c receives
                                                // that value.
                                                break done;
                                            }
                                        }
                                        flowResult = j.l;
                                    }
                                    clientImpl.c(flowResult);
                                }
                            }else{
                                // A failed or empty query is only logged with field b. No purchase
                                // is attempted and c is not called.
                                Log.e("c"," error: " + queryResult.b);
                            }
                        }
                    };

            // Same cast as in the listener. A client whose b() is false gets j.l, which is passed
            // straight to the listener with a null list.
            final com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billing;
            com.android.billingclient.api.c_2 skuQueryResult;
            if (!client.b()) {
                skuQueryResult = j.l;
            } else if (TextUtils.isEmpty("inapp")) {
                BillingHelper.logWarn("BillingClient", "Please fix the input params. SKU type can't be empty.");
                skuQueryResult = j.f;
            } else {
                // Each SKU id is wrapped in a TokenHolder. An empty id would throw
                // IllegalArgumentException before anything is submitted.
                ArrayList skuParams = new ArrayList<>();
                for (String sku : skuList) {
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skuParams.add(new TokenHolder(sku, null));
                }
                // A non-null Future from d ends onResult here and leaves the answer to the
                // listener. On a null return, client.f() supplies the result, and the listener is
                // called at once with a null list, so it only logs.
                if (client.d(new com.android.billingclient.api.f(client, "inapp", skuParams, null, listener),
                        30000L, new k_2(listener, 0)) != null) {
                    return;
                }
                skuQueryResult = client.f();
            }
            listener.a(skuQueryResult, null);

        }
        else {
            Log.e("c", "onBillingSetupFinished() error code: " + setupResult.b);
        }

    }

    /**
     * Only logs a warning. Nothing in this method reconnects or retries.
     */
    @Override
    public void onError() {
        Log.w("c", "onBillingServiceDisconnected()");
    }

    public BillingListener(final MainActivity activity, final String skuId) {
        this.activity = activity;
        this.skuId = skuId;
    }
}
