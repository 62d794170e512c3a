/*
 * Handles bottom-bar taps for the Loops and Shop screens: the kind decides which item counts as
 * the screen's own and whether the Shop screen's suppressNavCallbacks flag applies, then navigate
 * decides. The Playlists screen calls navigate through PlaylistListCallback.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;
import com.syvitec.loopsic.MainActivity;
import com.syvitec.loopsic.PlaylistListActivity;
import com.syvitec.loopsic.R;
import com.syvitec.loopsic.ShopActivity;

/** The bottom bar's listener: 26 on the Shop screen, 0 on the Loops screen. */
public final class NavItemListener implements NavigationBarView.OnItemSelectedListener {
    public final Activity activity;
    public final int kind;

    public NavItemListener(final Activity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onNavigationItemSelected(final MenuItem item) {
        if (kind == 26) {
            return navigate(activity, item, R.id.nav_shop, ((ShopActivity) activity).suppressNavCallbacks);
        }
        return navigate(activity, item, R.id.nav_loops, false);
    }

    /**
     * A selection the screen makes itself, or of its own item, is shown and starts nothing. A tap
     * on another item starts that screen, and the bar keeps showing this screen's item.
     */
    public static boolean navigate(final Activity from, final MenuItem item, final int current, final boolean selecting) {
        final int id = item.getItemId();
        // True lets the bar show the item; while selecting is set, as when a screen selects its
        // own item in code, nothing starts.
        if (selecting || id == current) return true;
        // Any id other than Loops or Playlists opens the Shop screen.
        final Class screen = id == R.id.nav_loops ? MainActivity.class
                : id == R.id.nav_playlists ? PlaylistListActivity.class : ShopActivity.class;
        from.startActivity(new Intent(from, screen));
        return false;
    }
}
