// Stand-in for Play Billing's purchase flow params (a billing service is not rebuilt here).
package b2;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/** a: the SKU names a package; b: account id; c: SKU to replace; d: old purchase token;
 * e: profile id; f: proration mode; g: the SKUs; h: VR purchase. */
public final class d_2 {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public String e;
    public int f;
    public ArrayList<SkuDetails> g;
    public boolean h;

    public d_2(Object unused) {
    }
}
