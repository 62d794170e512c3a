/*
 * Robolectric tests of the playlist list and detail screens, run against PlaylistRepository on the
 * test application. Each test starts from one playlist named Evening that holds track id 2; it is
 * seeded before each test and closed after it. Screens are built through Robolectric, and
 * Screens.settle then waits on the screen's repository executor, so loads and saves have posted
 * their results before rows are read. Dialogs are reached as the latest shown AlertDialog, and
 * results are checked through row texts, started intents, toasts, log lines and the repository
 * itself.
 */
package com.syvitec.loopsic;

import static com.syvitec.loopsic.Screens.logged;
import static com.syvitec.loopsic.Screens.rows;
import static com.syvitec.loopsic.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import data.PlaylistRepository;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    private PlaylistRepository repository;
    /**
     * Id of the seeded playlist; the create test expects the next playlist to get evening + 1.
     */
    private long evening;

    @Before
    public void seed() {
        repository = new PlaylistRepository(RuntimeEnvironment.getApplication());
        evening = repository.createPlaylist("Evening");
        repository.addTracks(evening, Collections.singletonList(2));
    }

    @After
    public void close() {
        repository.close();
    }

    /**
     * setup() takes the activity through create, start and resume; settle then waits for the load
     * the activity queued, so the views hold the playlist when this returns.
     */
    private PlaylistDetailActivity openDetail(Intent intent) throws Exception {
        PlaylistDetailActivity detail = Robolectric.buildActivity(PlaylistDetailActivity.class, intent).setup().get();
        settle(detail.repository.executor);
        return detail;
    }

    private PlaylistDetailActivity openEvening() throws Exception {
        return openDetail(new Intent(RuntimeEnvironment.getApplication(), PlaylistDetailActivity.class)
                .putExtra("playlistId", evening));
    }

    /**
     * Each dialog shown replaces the latest, so call this after the click that opens the wanted
     * dialog; the cast expects the screens to build an android.app.AlertDialog.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void createsNamedPlaylistsAndRefusesAnEmptyName() throws Exception {
        PlaylistListActivity list = Robolectric.buildActivity(PlaylistListActivity.class).setup().get();
        settle(list.repository.executor);
        RecyclerView rows = list.findViewById(R.id.playlistsRecyclerView);
        assertEquals(Collections.singletonList("Evening"), rows(rows));

        // The dialog's view is its name field; a name of three spaces must count as empty.
        list.createFab.performClick();
        ((EditText) shadowOf(latestDialog()).getView()).setText("   ");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(list.repository.executor);
        assertEquals(list.getString(R.string.playlist_name_empty), ShadowToast.getTextOfLatestToast());
        // The blank name showed the toast and created nothing, so one playlist remains.
        assertEquals(1, repository.getPlaylists().size());

        list.createFab.performClick();
        ((EditText) shadowOf(latestDialog()).getView()).setText("Morning");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(list.repository.executor);
        // Rows follow creation order, so Morning comes after Evening.
        assertEquals(Arrays.asList("Evening", "Morning"), rows(rows));

        // Tapping the second row opens Morning's detail; Evening was seeded first, so Morning's id
        // is evening + 1.
        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(evening + 1, opened.getLongExtra("playlistId", -1));
    }

    @Test
    public void detailShowsNameAndLoopsAndAddsChosenLoops() throws Exception {
        PlaylistDetailActivity detail = openEvening();
        RecyclerView rows = detail.findViewById(R.id.tracksRecyclerView);
        assertEquals("Evening", detail.titleView.getText().toString());
        assertEquals(Collections.singletonList("Bass Line"), rows(rows));

        detail.addFab.performClick();
        // The offer dialog appears only after a background load, so settle runs before the dialog
        // is read.
        settle(detail.repository.executor);
        AlertDialog offer = latestDialog();
        assertEquals(3, offer.getListView().getCount());
        // Picking entries 0 and 2 of the three offered and confirming adds two loops after the
        // existing one.
        offer.getListView().performItemClick(null, 0, 0);
        offer.getListView().performItemClick(null, 2, 2);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(detail.repository.executor);
        assertEquals(Arrays.asList("Bass Line", "Drum Groove", "Warm Pad"), rows(rows));
    }

    @Test
    public void openInLoopsSendsTheSelectedLoops() throws Exception {
        repository.addTracks(evening, Collections.singletonList(4));
        PlaylistDetailActivity detail = openEvening();
        RecyclerView rows = detail.findViewById(R.id.tracksRecyclerView);
        rows(rows);
        // Each tap toggles a row: row 1 on, row 0 on, row 1 off, then row 1 on again, so both rows
        // end checked.
        rows.getChildAt(1).performClick();
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        rows.getChildAt(1).performClick();
        rows(rows);
        assertTrue(((CheckedTextView) rows.getChildAt(0)).isChecked());
        assertTrue(((CheckedTextView) rows.getChildAt(1)).isChecked());

        shadowOf(detail).clickMenuItem(R.id.action_open_loops);
        Intent loops = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), loops.getComponent().getClassName());
        // The selected ids go out in row order, along with the playlist's name.
        assertEquals(Arrays.asList(2, 4), loops.getIntegerArrayListExtra("filter_track_ids"));
        assertEquals("Evening", loops.getStringExtra("filter_playlist_name"));
        // These flags bring an existing MainActivity to the front instead of stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, loops.getFlags());
        assertTrue(logged("playlist_opened_in_loops"));
        assertTrue(logged("track_count=2"));
    }

    @Test
    public void deleteAsksFirstAndIgnoresASecondTap() throws Exception {
        PlaylistDetailActivity detail = openEvening();
        shadowOf(detail).clickMenuItem(R.id.action_delete_opt);
        // Cancelling leaves the screen open and keeps the playlist.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(detail.isFinishing());
        assertEquals(1, repository.getPlaylists().size());

        shadowOf(detail).clickMenuItem(R.id.action_delete_opt);
        AlertDialog confirm = latestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the confirm click posted to the main thread before the menu is tapped
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(detail).clickMenuItem(R.id.action_delete_opt);
        // A tap after confirming shows no second dialog, so the latest dialog is still the confirm
        // dialog.
        assertSame(confirm, latestDialog());
        assertTrue(detail.isFinishing());
        // The screen finishes at once, but the delete runs on the executor and shows in the
        // repository only after settle.
        settle(detail.repository.executor);
        assertTrue(repository.getPlaylists().isEmpty());
    }

    @Test
    public void missingPlaylistShowsAnEmptyPlaylist() throws Exception {
        // Without a playlistId extra the screen falls back to id -1 and shows an empty title and
        // an empty list that is still present.
        PlaylistDetailActivity detail = openDetail(new Intent(RuntimeEnvironment.getApplication(),
                PlaylistDetailActivity.class));
        assertEquals(-1, detail.playlistId);
        assertEquals("", detail.titleView.getText().toString());
        assertNotNull(detail.findViewById(R.id.tracksRecyclerView));
        assertTrue(rows(detail.findViewById(R.id.tracksRecyclerView)).isEmpty());
    }
}
