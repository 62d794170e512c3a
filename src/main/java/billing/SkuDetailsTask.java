/*
 * Callable that runs one of two requests through the billing service held by client, with taskId
 * choosing which one. With taskId 0, call returns the getBuyIntent response for the SkuDetails
 * input and the extra string. Any other id runs fetchBundle, which does not return its outcome; it
 * hands it to b_2.e together with the client.
 */
package billing;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class SkuDetailsTask implements Callable {
    public final int taskId;
    public final com.android.billingclient.api.b_2 client;
  public final Object input;

  public final Object extra;

  public SkuDetailsTask(com.android.billingclient.api.b_2 client, Object input, Object extra, int taskId) {
    this.taskId = taskId;
    this.client = client;
    this.input = input;
    this.extra = extra;
  }

  /**
   * Any exception while building or sending request 9 becomes a FailureCallback. Otherwise the
   * response code and debug message read from the returned bundle are wrapped in a k_2. Both paths
   * return null.
   */
  public Void fetchBundle() {
    Bundle bundle;
    try {
        playbilling.BillingService service = this.client.g;
        String packageName = this.client.f.getPackageName();
        String sku = ((SkuHolder) this.input).sku;
      String libraryVersion = this.client.b;
        int processorCount = playbilling.BillingHelper.processorCount;
        Bundle extraParams = new Bundle();
        extraParams.putString("playBillingLibraryVersion", libraryVersion);
        bundle = service.sendRequest(9,packageName ,sku ,extraParams);
    } catch (Exception e) {
        com.android.billingclient.api.b_2.e(this.client, new FailureCallback(this, e,0));
        return null;
    }
      int code = playbilling.BillingHelper.getResponseCode(bundle, "BillingClient");
      String debugMessage = playbilling.BillingHelper.getDebugMessage(bundle, "BillingClient");
      com.android.billingclient.api.b_2.e(this.client,
                new com.android.billingclient.api.k_2(this, code, debugMessage));
      return null;
  }

  @Override

  public final Object call() throws RemoteException {
    // Every taskId except 0 takes the default branch, so call returns fetchBundle's null.
    switch (taskId) {
      case 0:
        return client.g.getBuyIntent(3, client.f.getPackageName(), ((SkuDetails) input).a(),
                (String) extra,null);
      default:
          return fetchBundle();
    }
  }
}
