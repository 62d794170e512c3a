// Stand-in for the Play Billing client type (a billing service is not rebuilt here).
package com.android.billingclient.api;

import billing.ResultListener;

/** The billing client as the app holds it; startConnection reports setup to the listener. */
public abstract class a_2 {
    public abstract void startConnection(ResultListener listener);
}
