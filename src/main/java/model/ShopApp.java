/*
 * Plain fields with no constructor, set after creation; PackageNameFilter matches on appId.
 */
package model;

/** An app of the shop's catalogue (assets/apps.json). */
public class ShopApp {
    public String appId;
    public String title;
    public String iconUrl;
    public String storeUrl;
    public boolean free;
}
