/*
 * Plays three roles for the Playlists screen, chosen by the interface called: loaded playlists go
 * through ActivityAction kind 16, failures are logged with the kind, and bar taps go to navigate
 * with Playlists as the screen's own item.
 */
package ui;

import android.util.Log;
import android.view.MenuItem;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationBarView;
import com.syvitec.loopsic.PlaylistListActivity;
import com.syvitec.loopsic.R;

import actions.ActivityAction;
import navigation.NavItemListener;

/**
 * The Playlists screen's callbacks: 0 and 3 a failed load, 1 the bottom bar, 2 the reloaded
 * playlists.
 */
public final class PlaylistListCallback implements OnSuccessListener, OnFailureListener,
        NavigationBarView.OnItemSelectedListener {
    public final PlaylistListActivity activity;
    public final int kind;

    public PlaylistListCallback(final PlaylistListActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(final Object playlists) {
        // Any kind other than 18 takes ActivityAction's playlists branch.
        new ActivityAction(activity, 16).onSuccess(playlists);
    }

    @Override
    public final void onFailure(final Exception e) {
        Log.e("PlaylistListActivity", "Loading the playlists failed (" + kind + ")", e);
    }

    @Override
    public final boolean onNavigationItemSelected(final MenuItem item) {
        // navSelecting is passed so that selections the screen makes itself start nothing.
        return NavItemListener.navigate(activity, item, R.id.nav_playlists, activity.navSelecting);
    }
}
