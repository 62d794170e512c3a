// Stand-in for the billing library's order type that SkuHolder's constructor names; it holds
// nothing.
package app.delivery;

public final class Order {
}
