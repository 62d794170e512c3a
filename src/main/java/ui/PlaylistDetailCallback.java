/*
 * Serves the playlist screen in four roles chosen by kind. As a job listener it shows the name,
 * refills the loop list or builds the add dialog. As the row adapter's Consumer and Predicate, it
 * toggles and reports a loop's selection in selectedTrackIds.
 */
package ui;

import android.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.syvitec.loopsic.PlaylistDetailActivity;
import com.syvitec.loopsic.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import app.model.Track;

/**
 * The playlist screen's callbacks: 0 a loop's row (a tap toggles its selection; the row shows
 * it), 1 the loaded name, 2 the loaded loops, 3 the catalogue, from which the loops not yet in the
 * playlist are offered to add.
 */
public final class PlaylistDetailCallback implements OnSuccessListener, Consumer, Predicate {
    public final PlaylistDetailActivity activity;
    public final int kind;

    public PlaylistDetailCallback(final PlaylistDetailActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(final Object result) {
        switch (kind) {
            case 1:
                activity.titleView.setText((String) result);
                break;
            case 2:
                activity.tracks.clear();
                activity.tracks.addAll((List) result);
                activity.adapter.notifyDataSetChanged();
                break;
            default:
                offer((List<Track>) result);
        }
    }

    /**
     * Offers only catalogue loops whose id is not already in the screen's list; titles, chosen and
     * offered share indices, so a checked row maps back to its loop.
     */
    private void offer(final List<Track> catalogue) {
        final List<Track> offered = new ArrayList<>();
        for (final Track track : catalogue) {
            if (activity.tracks.stream().noneMatch(new app.ui.TrackIdPredicate(track.id))) offered.add(track);
        }
        final String[] titles = new String[offered.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = offered.get(i).title;
        // Starts all false; the multi-choice listener keeps each entry in step as rows are checked
        // and unchecked.
        final boolean[] chosen = new boolean[titles.length];
        new AlertDialog.Builder(activity)
                .setTitle(R.string.add_loops)
                .setMultiChoiceItems(titles, chosen, (dialog, which, isChecked) -> chosen[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    final List<Integer> ids = new ArrayList<>();
                    // For offered loops [2, 4] with only the second row checked, ids becomes [4].
                    for (int i = 0; i < chosen.length; i++) if (chosen[i]) ids.add(offered.get(i).id);
                    // The insert is queued on the executor, then the screen asks for its loops
                    // again.
                    activity.repository.executor.execute(
                            () -> activity.repository.addTracks(activity.playlistId, ids));
                    activity.loadTracks();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public final void accept(final Object track) {
        final Integer id = ((Track) track).id;
        // remove returns false when the id was not selected, so one call deselects and otherwise
        // falls through to select.
        if (!activity.selectedTrackIds.remove(id)) activity.selectedTrackIds.add(id);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean test(final Object track) {
        return activity.selectedTrackIds.contains(((Track) track).id);
    }
}
