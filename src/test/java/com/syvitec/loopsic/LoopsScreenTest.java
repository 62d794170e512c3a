/*
 * Robolectric tests that run a real MainActivity with its database and check the rows, playback,
 * the notification, the tap highlight, playlist filtering and load failure. Each test starts from
 * a set-up activity with fixed media info and hands the repository's executor to settle before
 * reading the list.
 */
package com.syvitec.loopsic;

import static com.syvitec.loopsic.Screens.rows;
import static com.syvitec.loopsic.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.HideTimerTask;

@RunWith(RobolectricTestRunner.class)
public class LoopsScreenTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        // Every media source reports a 1000 ms duration, so the players that play creates can be
        // prepared under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The load job runs on the repository's executor, so settle is given that executor before
        // the rows are read.
        settle(activity.repository.executor);
        list = activity.findViewById(R.id.loopsRecyclerView);
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The playback notification is looked up with a null tag and id 0.
        return shadowOf(manager).getNotification(null, 0);
    }

    @Test
    public void listsTheBundledLoops() {
        // Expected titles are the bundled catalogue in id order.
        assertEquals(Arrays.asList("Drum Groove", "Bass Line", "Synth Arp", "Warm Pad"), rows(list));
    }

    @Test
    public void tapPlaysOnRepeatAndTapAgainPauses() {
        rows(list);
        // Row 1 is the second loop; tapping it again below goes through play's toggle branch.
        list.getChildAt(1).performClick();
        assertTrue(activity.player.isPlaying());
        assertTrue(activity.player.isLooping());
        assertEquals("Bass Line", notification().extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(android.R.drawable.ic_media_pause, notification().actions[0].icon);

        list.getChildAt(1).performClick();
        assertFalse(activity.player.isPlaying());
        // Paused playback leaves the notification without the ongoing flag, so the user can
        // dismiss it.
        assertEquals(0, notification().flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(android.R.drawable.ic_media_play, notification().actions[0].icon);

        // A different row releases the paused player and plays the new loop from the start.
        list.getChildAt(2).performClick();
        assertTrue(activity.player.isPlaying());
        assertEquals("Synth Arp", activity.playing.title);
    }

    @Test
    public void notificationPlayActionTogglesPlayback() throws Exception {
        rows(list);
        list.getChildAt(0).performClick();
        // Sending the action's PendingIntent reaches NotificationActionService; idling the main
        // looper delivers it before the check.
        notification().actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.player.isPlaying());
        notification().actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void tapLightsTheBackgroundAndSwingsTheChevronUntilTheHideTimer() {
        final int[] reversed = {0};
        // The subclass records the duration passed to reverseTransition instead of animating it.
        Drawable[] layers = {new ColorDrawable(0xFFFFFFFF), new ColorDrawable(0xFFFFE0B2)};
        activity.backgroundView.setBackground(new TransitionDrawable(layers) {
            @Override
            public void reverseTransition(int duration) {
                reversed[0] = duration;
            }
        });
        final float[] highest = {0f};
        // The replacement chevron records the highest rotation it receives, showing that the swing
        // reached 180 before coming back to 0.
        activity.chevron = new ImageView(activity) {
            @Override
            public void setRotation(float rotation) {
                highest[0] = Math.max(highest[0], rotation);
                super.setRotation(rotation);
            }
        };
        rows(list);
        list.getChildAt(0).performClick();
        assertTrue(activity.pendingActions.active);
        assertEquals(1, activity.pendingActions.actions.size());
        // One second of main-looper time lets the rotation run to its end and back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(180f, highest[0], 0.1f);
        assertEquals(0f, activity.chevron.getRotation(), 0.1f);

        // The hide task runs directly instead of waiting on the daemon timer; the test then
        // expects cleared state and a 400 ms reverse.
        new HideTimerTask(activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.pendingActions.active);
        assertTrue(activity.pendingActions.actions.isEmpty());
        assertEquals(400, reversed[0]);
    }

    @Test
    public void playlistIntentShowsOnlyItsLoopsInItsOrder() throws Exception {
        Intent open = new Intent(activity, MainActivity.class)
                .putIntegerArrayListExtra("filter_track_ids", new ArrayList<>(Arrays.asList(3, 1)))
                .putExtra("filter_playlist_name", "Evening");
        // newIntent goes through onNewIntent, which swaps in the intent and reloads.
        controller.newIntent(open);
        settle(activity.repository.executor);
        // Ids [3, 1] give loop 3, then loop 1, not catalogue order.
        assertEquals(Arrays.asList("Synth Arp", "Drum Groove"), rows(list));
        assertEquals("Evening", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void failedLoadTellsTheUser() throws Exception {
        // Dropping the tracks table makes the next load throw inside the job, and the screen is
        // expected to report it with a toast.
        activity.repository.getWritableDatabase().execSQL("DROP TABLE tracks");
        activity.loadTracks();
        settle(activity.repository.executor);
        assertEquals(activity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
    }
}
