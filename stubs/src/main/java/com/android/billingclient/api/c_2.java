// Stand-in for the Play Billing result type (a billing service is not rebuilt here).
package com.android.billingclient.api;

/** A billing result: response code and debug message. */
public final class c_2 {
    public int a;
    public String b;

    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        public int a;
        public String b;

        public c_2 a() {
            c_2 result = new c_2();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
