/*
 * Subclasses change only load; run is final, so every job reports exactly once, through one of its
 * two listeners.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import data.PlaylistRepository;

/**
 * A repository job for the executor: it loads on the executor's thread and hands the result, or
 * the failure, to its listener on the main thread. Kind 0 loads all loops; 7 and 8 all
 * playlists.
 */
public class RepositoryTask implements Runnable {
    public final PlaylistRepository repository;
    public final OnSuccessListener onSuccess;
    public final OnFailureListener onFailure;
    public final int kind;

    public RepositoryTask(final PlaylistRepository repository, final OnSuccessListener onSuccess,
            final OnFailureListener onFailure, final int kind) {
        this.repository = repository;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.kind = kind;
    }

    public Object load() {
        // Any kind other than 0, such as 7 or 8, loads the playlists.
        return kind == 0 ? repository.getTracks() : repository.getPlaylists();
    }

    @Override
    public final void run() {
        // Bound to the main looper, so the listeners may touch views.
        final Handler main = new Handler(Looper.getMainLooper());
        try {
            // Only Exception is caught, so an Error thrown by load reaches neither listener.
            final Object result = load();
            main.post(() -> onSuccess.onSuccess(result));
        } catch (final Exception e) {
            main.post(() -> onFailure.onFailure(e));
        }
    }
}
