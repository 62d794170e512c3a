/*
 * Finds one catalogue entry by package name: test casts its argument to ShopApp and compares with
 * equals, so a null appId simply does not match.
 */
package ui;

import java.util.function.Predicate;

import model.ShopApp;

/** Matches the ShopApp whose appId is the given package. */
public final class PackageNameFilter implements Predicate {
    public final String packageName;

    public PackageNameFilter(final String packageName) {
        this.packageName = packageName;
    }

    @Override
    public final boolean test(final Object o) {
        return packageName.equals(((ShopApp) o).appId);
    }
}
