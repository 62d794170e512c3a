/*
 * Handles the delete confirmation on the playlist screen: it marks the screen as deleting, asks
 * for its options menu again, queues the delete on the repository's executor and closes the screen
 * without waiting for it.
 */
package ui;

import android.content.DialogInterface;

import com.syvitec.loopsic.PlaylistDetailActivity;

/** 0: the user confirmed deleting the open playlist. */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final PlaylistDetailActivity activity;
    public final int kind;

    public ConfirmDialogListener(final PlaylistDetailActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.deleting = true;
        activity.invalidateOptionsMenu();
        // Copied before finish so the queued job carries its own id.
        final long playlistId = activity.playlistId;
        activity.repository.executor.execute(() -> activity.repository.deletePlaylist(playlistId));
        activity.finish();
    }
}
