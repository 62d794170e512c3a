/*
 * Callback with one method that receives a result and another that reports an error without
 * details.
 */
package billing;

public interface ResultListener {
    void onResult(com.android.billingclient.api.c_2 result);

    void onError();
}
