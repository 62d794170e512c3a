/*
 * Mutable holder for a single sku string, which SkuDetailsTask reads.
 */
package billing;

import app.delivery.Order;

public final class SkuHolder {
    public String sku;

    public SkuHolder(Order order) {
    }
}
