/*
 * Routes finished repository jobs and one posted Shop step to the screen that asked for them.
 * onSuccess picks the target by kind: 18 hands the loaded loops to MainActivity.showTracks, and
 * any other kind refills the Playlists list and redraws it. run only clears the Shop screen's
 * suppressNavCallbacks flag.
 */
package actions;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.syvitec.loopsic.MainActivity;
import com.syvitec.loopsic.PlaylistListActivity;
import com.syvitec.loopsic.ShopActivity;

import java.util.List;

/**
 * 16: the loaded playlists go into the Playlists list; 17: the Shop screen's posted selection has
 * run, so its bar reacts to taps again; 18: the loaded loops go to the Loops screen.
 */
public final class ActivityAction implements OnSuccessListener, Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityAction(final Activity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(final Object result) {
        // Kind 18 requires activity to be a MainActivity; every other kind casts it to
        // PlaylistListActivity, so a mismatched pairing throws ClassCastException.
        if (kind == 18) {
            ((MainActivity) activity).showTracks((List) result);
            return;
        }
        final PlaylistListActivity list = (PlaylistListActivity) activity;
        list.playlists.clear();
        list.playlists.addAll((List) result);
        list.adapter.notifyDataSetChanged();
    }

    @Override
    public final void run() {
        ((ShopActivity) activity).suppressNavCallbacks = false;
    }
}
