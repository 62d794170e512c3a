/*
 * Runs the Loops screen. onCreate builds the list and queues a load job; its result returns
 * through ActivityAction kind 18 to showTracks, which applies the intent's playlist filter. A tap
 * reaches play through ItemClickListener kind 1, where the looping MediaPlayer is swapped or
 * toggled, the notification is posted, the highlight lights and a two-second hide timer restarts.
 * The static current field lets the notification's receiver reach this screen until onDestroy
 * clears it.
 */
package com.syvitec.loopsic;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import actions.ActivityAction;
import app.model.Track;
import app.state.PendingActions;
import app.ui.BillingErrorListener;
import app.ui.BillingListener;
import app.ui.HideTimerTask;
import app.ui.NotificationHelper;
import app.ui.RotateAnimatorListener;
import app.ui.TrackIdPredicate;
import data.PlaylistRepository;
import listeners.ItemClickListener;
import navigation.NavItemListener;
import tasks.RepositoryTask;
import ui.RowAdapter;

/**
 * The Loops screen: the bundled loops, each played on repeat by a tap. Opened from a playlist, it
 * shows only that playlist's loops.
 */
public class MainActivity extends AppCompatActivity {

    /** The Loops screen on show, for the notification's Play action. */
    public static MainActivity current;

    public a_2 billingClient;
    public final PendingActions pendingActions = new PendingActions();
    public View backgroundView;
    public ImageView chevron;
    public PlaylistRepository repository;
    public final ArrayList tracks = new ArrayList<>();
    public RowAdapter adapter;
    public MediaPlayer player;
    /**
     * The loop the player was last built for; play compares ids against it to choose between
     * toggling and replacing.
     */
    public Track playing;
    /**
     * A daemon timer, so it never keeps the process alive; onDestroy cancels it.
     */
    public final Timer hideTimer = new Timer(true);
    /**
     * Kept so that a new tap can cancel the waiting hide job before scheduling another.
     */
    public TimerTask hideTask;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Published for NotificationActionService; onDestroy clears it only if it still points
        // here.
        current = this;
        backgroundView = findViewById(R.id.backgroundView);
        chevron = findViewById(R.id.chevron);
        final BottomNavigationView bottomNav = findViewById(R.id.bottomNavigation);
        bottomNav.setOnItemSelectedListener(new NavItemListener(this, 0));

        final RecyclerView list = findViewById(R.id.loopsRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new RowAdapter(this, tracks, new ItemClickListener(this, 1));
        list.setAdapter(adapter);

        repository = new PlaylistRepository(this);
        loadTracks();

        billingClient = new b_2(this, result -> Log.i("MainActivity", "Purchase result " + result.a + ": " + result.b));
        billingClient.startConnection(new BillingListener(this, getString(R.string.billing_sku)));
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The intent is replaced before reloading because loadTracks and showTracks read the
        // filter extras from getIntent().
        setIntent(intent);
        loadTracks();
    }

    /** Loads the loops; showTracks keeps those the intent's playlist filter names. */
    public final void loadTracks() {
        final String playlistName = getIntent().getStringExtra("filter_playlist_name");
        if (playlistName != null && getSupportActionBar() != null) getSupportActionBar().setTitle(playlistName);
        // Kind 0 loads every loop on the executor's thread; filtering happens later on the main
        // thread, and a failure goes to BillingErrorListener.
        repository.executor.execute(
                new RepositoryTask(repository, new ActivityAction(this, 18), new BillingErrorListener(this), 0));
    }

    public final void showTracks(final List all) {
        // Null means no playlist filter, so every loop is shown.
        final ArrayList<Integer> ids = getIntent().getIntegerArrayListExtra("filter_track_ids");
        tracks.clear();
        if (ids == null) {
            tracks.addAll(all);
        } else {
            // Rows follow the order of the ids, not the catalogue, and an id with no matching loop
            // is skipped: ids [3, 1] show loop 3, then loop 1.
            for (final Integer id : ids) all.stream().filter(new TrackIdPredicate(id)).findFirst().ifPresent(tracks::add);
        }
        adapter.notifyDataSetChanged();
    }

    public final void handleFailure() {
        Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
    }

    /** Plays the tapped loop on repeat, or pauses or resumes it if it is the one playing. */
    public final void play(final Track track) {
        // Same id as the loaded loop: toggle instead of rebuilding, so a pause keeps its position.
        if (playing != null && track.id == playing.id) {
            if (player.isPlaying()) player.pause(); else player.start();
        } else {
            if (player != null) player.release();
            final TypedArray sounds = getResources().obtainTypedArray(R.array.loop_sounds);
            // Ids start at 1 and the array at 0, so loop 1 plays the array's first entry.
            player = MediaPlayer.create(this, sounds.getResourceId(track.id - 1, 0));
            sounds.recycle();
            player.setLooping(true);
            player.start();
            playing = track;
        }
        // Read after the toggle, so the notification shows a pause button while playing and a play
        // button while paused.
        final boolean isPlaying = player.isPlaying();
        NotificationHelper.showPlaybackNotification(this, track,
                isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play, isPlaying);

        // Every tap, a pause included, is recorded and relights the background over 400 ms, which
        // requires the view's background to be a TransitionDrawable.
        pendingActions.actions.add(track);
        pendingActions.active = true;
        ((TransitionDrawable) backgroundView.getBackground()).startTransition(400);
        final ObjectAnimator turn = ObjectAnimator.ofFloat(chevron, View.ROTATION, 0f, 180f);
        turn.addListener(new RotateAnimatorListener(this));
        turn.start();
        // Cancelling first restarts the countdown, so the highlight hides two seconds after the
        // last tap, not the first.
        if (hideTask != null) hideTask.cancel();
        hideTask = new HideTimerTask(this);
        hideTimer.schedule(hideTask, 2000L);
    }

    /** The notification's Play action: pauses or resumes the last loop played. */
    public final void togglePlayback() {
        // Does nothing before the first loop is played; otherwise play takes its same-id toggle
        // branch.
        if (playing != null) play(playing);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if no newer Loops screen has taken the field.
        if (current == this) current = null;
        hideTimer.cancel();
        if (player != null) player.release();
        super.onDestroy();
    }
}
