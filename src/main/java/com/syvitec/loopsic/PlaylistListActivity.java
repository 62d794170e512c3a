/*
 * Lists playlists in a vertical RecyclerView and keeps the bottom navigation bar on the playlists
 * item. Each resume queues a repository task with code 7. reloadPlaylists queues one with code 8,
 * and each uses its own pair of callbacks. navSelecting is true only while onCreate selects the
 * playlists item itself.
 */
package com.syvitec.loopsic;

import actions.ActivityAction;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import data.PlaylistRepository;

import androidx.appcompat.app.AppCompatActivity;

import listeners.ItemClickListener;

import tasks.RepositoryTask;

import ui.FabClickListener;
import ui.PlaylistListCallback;
import ui.RowAdapter;

import java.util.ArrayList;

public class PlaylistListActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    public PlaylistRepository repository;
    public RecyclerView recyclerView;
    public FirebaseAnalytics analytics;
    public FloatingActionButton createFab;
    public final ArrayList playlists = new ArrayList<>(); public RowAdapter adapter;

    /** Bottom nav callback'lerini yutmamak/yönlendirmemek için bayrak */
    public boolean navSelecting = false;

    // Runs a playlist task on the repository's executor.
    public final void reloadPlaylists() {
        // Callbacks with codes 2 and 3 are passed as the task's two handlers, with task code 8.
        RepositoryTask task = new RepositoryTask(repository, new PlaylistListCallback(this, 2), new PlaylistListCallback(this, 3), 8);
        repository.executor.execute(task);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_list);

        BottomNavigationView bottomNav = findViewById(R.id.bottomNavigation);
        navSelecting = true;
        // The listener is attached before setSelectedItemId, so that selection reaches it while
        // navSelecting is true. The flag is reset right after.
        bottomNav.setOnItemSelectedListener(new PlaylistListCallback(this, 1));
        bottomNav.setSelectedItemId(R.id.nav_playlists);
        navSelecting = false;

        analytics = FirebaseAnalytics.getInstance(this);
        repository = new PlaylistRepository(this);

        recyclerView = findViewById(R.id.playlistsRecyclerView);
        createFab = findViewById(R.id.createPlaylistFab);

        // Row clicks go to an ItemClickListener with code 16. The adapter receives the same
        // playlists list instance this activity holds.
        adapter = new RowAdapter(this, playlists, new ItemClickListener(this, 16));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        createFab.setOnClickListener(new FabClickListener(this, 2));
    }

    @Override public final void onResume() {
        super.onResume();
        // This task differs from reloadPlaylists: it uses code 7, an ActivityAction with code 16,
        // and a callback with code 0.
        RepositoryTask task = new RepositoryTask(repository, new ActivityAction(this, 16), new PlaylistListCallback(this, 0), 7);
        repository.executor.execute(task);
        // PlaylistList için nav seçimini güncelle
        BottomNavigationView bottomNav = findViewById(R.id.bottomNavigation);
        // Selecting only when the item is unchecked avoids firing the listener on every resume.
        // Unlike onCreate, navSelecting stays false here.
        if (!bottomNav.getMenu().findItem(R.id.nav_playlists).isChecked()) {
            bottomNav.setSelectedItemId(R.id.nav_playlists);
        }
    }
}
