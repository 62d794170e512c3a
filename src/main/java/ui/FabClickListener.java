/*
 * Handles the floating button on two screens. Kind 1 loads the whole catalogue, which
 * PlaylistDetailCallback kind 3 turns into an add dialog. Any other kind shows a name prompt and
 * queues the new playlist on the repository's executor, after any job already handed in.
 */
package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syvitec.loopsic.PlaylistDetailActivity;
import com.syvitec.loopsic.PlaylistListActivity;
import com.syvitec.loopsic.R;

import callbacks.ErrorCallback;
import tasks.RepositoryTask;

/** 1: add loops to the open playlist; 2: create a playlist from a name the user types. */
public final class FabClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public FabClickListener(final Activity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {
        if (kind == 1) {
            final PlaylistDetailActivity detail = (PlaylistDetailActivity) activity;
            // RepositoryTask kind 0 reads every loop; a failure is only logged as job 29.
            detail.repository.executor.execute(new RepositoryTask(detail.repository,
                    new PlaylistDetailCallback(detail, 3), new ErrorCallback(29), 0));
            return;
        }
        final PlaylistListActivity list = (PlaylistListActivity) activity;
        final EditText name = new EditText(list);
        new AlertDialog.Builder(list)
                .setTitle(R.string.create_playlist)
                .setView(name)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Trimmed first, so a name made only of spaces counts as empty and the dialog
                    // closes with a hint instead of creating anything.
                    final String text = name.getText().toString().trim();
                    if (text.isEmpty()) {
                        Toast.makeText(list, R.string.playlist_name_empty, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The insert runs on the executor's thread; reloadPlaylists is called right
                    // after queuing, from the main thread.
                    list.repository.executor.execute(() -> list.repository.createPlaylist(text));
                    list.reloadPlaylists();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
