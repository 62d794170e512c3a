/*
 * Robolectric tests of the shop list and of the bottom bar shared by MainActivity,
 * PlaylistListActivity and ShopActivity. tapsStartOtherScreens builds one screen and taps all
 * three bar items in turn. Each item must start its matching screen, except the screen's own item,
 * which starts nothing. getNextStartedActivity removes the intent it returns, so each check sees
 * only the latest tap.
 */
package com.syvitec.loopsic;

import static com.syvitec.loopsic.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShopNavigationTest {

    @Test
    public void shopListsTheCatalogueWithoutThisAppAndOpensTheStorePage() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.shopRecyclerView);
        // Each row shows an item's name and whether it is free or paid.
        assertEquals(Arrays.asList("Drum Pad · Free", "Metronome Pro · Paid"), rows(list));

        list.getChildAt(1).performClick();
        Intent store = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The paid row opens its store details page, addressed by package id, with ACTION_VIEW.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.metronome"), store.getData());
    }

    /** Taps each other item of the screen's bar and checks the screen it starts. */
    private static void tapsStartOtherScreens(Class<? extends Activity> screen, int own) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity activity = controller.get();
        // Pausing and resuming replays the screen's own bar selection; idle runs any work it
        // posted before the check that nothing started.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the screen's own selection starts nothing", shadowOf(activity).getNextStartedActivity());

        int[] items = {R.id.nav_loops, R.id.nav_playlists, R.id.nav_shop};
        Class<?>[] screens = {MainActivity.class, PlaylistListActivity.class, ShopActivity.class};
        // items and screens are parallel arrays: items[i] should start screens[i].
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (items[i] == own) {
                assertNull(started);
            } else {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void loopsBarStartsTheOtherScreens() {
        tapsStartOtherScreens(MainActivity.class, R.id.nav_loops);
    }

    @Test
    public void playlistsBarStartsTheOtherScreens() {
        tapsStartOtherScreens(PlaylistListActivity.class, R.id.nav_playlists);
    }

    @Test
    public void shopBarStartsTheOtherScreensOnceItsOwnSelectionHasRun() {
        tapsStartOtherScreens(ShopActivity.class, R.id.nav_shop);
    }

    @Test
    public void shopSelectionWhileSuppressedStartsNothing() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        assertFalse(shop.suppressNavCallbacks);
        // With the flag set, tapping another bar item starts nothing.
        shop.suppressNavCallbacks = true;
        shop.findViewById(R.id.nav_playlists).performClick();
        assertNull(shadowOf(shop).getNextStartedActivity());
    }
}
