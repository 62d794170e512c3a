/*
 * A repository job bound to one playlist id: it keeps RepositoryTask's threading and result
 * delivery and only changes what load reads. Kind 0 reads the name and any other kind reads the
 * playlist's loops in insertion order.
 */
package jobs;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import data.PlaylistRepository;
import tasks.RepositoryTask;

/** A job on one playlist: kind 0 loads its name (null when missing), 1 its loops. */
public class PlaylistJob extends RepositoryTask {
    public final long playlistId;

    public PlaylistJob(final PlaylistRepository repository, final long playlistId,
            final OnSuccessListener onSuccess, final OnFailureListener onFailure, final int kind) {
        super(repository, onSuccess, onFailure, kind);
        this.playlistId = playlistId;
    }

    @Override
    public Object load() {
        return kind == 0 ? repository.getPlaylistName(playlistId) : repository.getPlaylistTracks(playlistId);
    }
}
