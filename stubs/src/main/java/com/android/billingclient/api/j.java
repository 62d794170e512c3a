// Stand-in for the Play Billing result constants (a billing service is not rebuilt here).
package com.android.billingclient.api;

public final class j {
    public static final c_2 f = of(5, "SKU type can't be empty.");
    public static final c_2 g = of(-2, "Extra params for buy intent are not supported.");
    public static final c_2 h = of(-2, "Offer id tokens need multi-item purchases.");
    public static final c_2 k = of(0, "");
    public static final c_2 l = of(-1, "Service not connected.");
    public static final c_2 m = of(-3, "Timeout communicating with service.");
    public static final c_2 n = of(-2, "Subscriptions are not supported.");
    public static final c_2 o = of(-2, "Subscription updates are not supported.");
    public static final c_2 p = of(-2, "Multi-item purchases are not supported.");

    /** A result with the given code and debug message. */
    static c_2 of(int code, String message) {
        c_2.a_2 builder = c_2.a();
        builder.a = code;
        builder.b = message;
        return builder.a();
    }
}
