/*
 * Shows the tracks of one playlist in a vertical list backed by the tracks list through
 * RowAdapter. The playlist id comes from the "playlistId" intent extra. Every resume queues two
 * repository jobs for that playlist on the repository executor, so the data is requested again
 * each time the screen returns. The options menu can open the selected track ids in MainActivity,
 * logging an analytics event first, or ask for confirmation before deleting. The deleting flag
 * hides the delete item and turns repeated delete taps into no-ops.
 */
package com.syvitec.loopsic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ErrorCallback;

import com.bumptech.glide.UserPreferences;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import data.PlaylistRepository;

import androidx.appcompat.app.AppCompatActivity;

import jobs.PlaylistJob;

import ui.ConfirmDialogListener;
import ui.FabClickListener;
import ui.PlaylistDetailCallback;
import ui.RowAdapter;

import java.util.ArrayList;

public class PlaylistDetailActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    public PlaylistRepository repository;
    public long playlistId;
    public TextView titleView;
    public RecyclerView tracksView;
    public FloatingActionButton addFab;
    public final ArrayList tracks = new ArrayList<>(); public RowAdapter adapter;
    public FirebaseAnalytics analytics;

    public final ArrayList selectedTrackIds = new ArrayList<>();
    public boolean deleting = false;

    // Two repository jobs for this playlist run on the repository's executor.
    public final void loadTracks() {
        // The first job gets last argument 0 and callbacks with codes 1 and 27. The second gets 1,
        // 2 and 28. Both go to the same executor, so the order in which their results arrive
        // depends on that executor.
        PlaylistJob firstJob = new PlaylistJob(repository, playlistId, new PlaylistDetailCallback(this, 1), new ErrorCallback(27), 0);
        repository.executor.execute(firstJob);
        PlaylistJob secondJob = new PlaylistJob(repository, playlistId, new PlaylistDetailCallback(this, 2), new ErrorCallback(28), 1);
        repository.executor.execute(secondJob);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_detail);
        // The up arrow is enabled only when an action bar exists. Its tap arrives as
        // android.R.id.home in onOptionsItemSelected and is handled like Back.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        analytics = FirebaseAnalytics.getInstance(this);
        repository = new PlaylistRepository(this);
        // The default of -1 is used when the extra is absent, so a screen opened without it
        // queries the repository with id -1.
        playlistId = getIntent().getLongExtra("playlistId", -1);

        titleView = findViewById(R.id.playlistTitle);
        tracksView = findViewById(R.id.tracksRecyclerView);
        addFab = findViewById(R.id.addFab);

        tracksView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new RowAdapter(tracks,
                new PlaylistDetailCallback(this, 0),
                new PlaylistDetailCallback(this, 0));
        tracksView.setAdapter(adapter);

        if (addFab != null) addFab.setOnClickListener(new FabClickListener(this, 1));
    }

    /**
     * Loading runs in onResume rather than onCreate, so coming back from another screen requests
     * the tracks again.
     */
    @Override public final void onResume() { super.onResume(); loadTracks(); }

    @Override public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_playlist_detail, menu);
        return true;
    }

    @Override public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem del = menu.findItem(R.id.action_delete_opt);
        if (del != null) {
            // While deleting is true, the item is both hidden and disabled. The change shows the
            // next time the menu is prepared.
            del.setVisible(!deleting);
            del.setEnabled(!deleting);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) { onBackPressed(); return true; }
        if (id == R.id.action_open_loops) {
            // The copy is a snapshot of the selection at tap time. For example, three selected ids
            // give a track_count of 3 and three ids in the intent, even if selectedTrackIds
            // changes later.
            ArrayList idsCopy = new ArrayList<>(selectedTrackIds);
            // Analytics: Playlist opened in Loops
            Bundle b = new Bundle();
            b.putLong("playlist_id", playlistId);
            b.putString("playlist_name", titleView.getText().toString());
            b.putInt("track_count", idsCopy.size());
            b.putLong("app_user_id", UserPreferences.getUserId(this));
            b.putString("app_user_name", UserPreferences.getUserName(this));
            analytics.a(b, "playlist_opened_in_loops");

            Intent i = new Intent(this, MainActivity.class);
            i.putIntegerArrayListExtra("filter_track_ids", idsCopy);
            i.putExtra("filter_playlist_name", titleView.getText().toString());
            // SINGLE_TOP together with REORDER_TO_FRONT brings an existing MainActivity forward
            // instead of stacking a new one. The filter extras may then arrive there through
            // onNewIntent.
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
            Log.d("PlaylistDetailActivity", "Opened in Loops");
            return true;
        }
        if (id == R.id.action_delete_opt) {
            // A second tap while a deletion is under way is consumed without opening another
            // dialog.
            if (deleting) return true;
            // Only the positive button has a listener. Cancel passes null, so that button just
            // closes the dialog.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.delete_playlist)
                    .setMessage(R.string.delete_playlist_confirm)
                    .setPositiveButton(R.string.delete, new ConfirmDialogListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }
        // Items not handled above fall through to the superclass, so its default handling still
        // applies.
        return super.onOptionsItemSelected(item);
    }

}
