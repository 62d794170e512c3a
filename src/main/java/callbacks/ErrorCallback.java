/*
 * Failure listener for repository jobs that only logs: it writes the exception with its jobId at
 * error level and shows the user nothing.
 */
package callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/** Logs a failed repository job; the number tells which job failed. */
public final class ErrorCallback implements OnFailureListener {
    public final int jobId;

    public ErrorCallback(final int jobId) {
        this.jobId = jobId;
    }

    @Override
    public final void onFailure(final Exception e) {
        Log.e("ErrorCallback", "Job " + jobId + " failed", e);
    }
}
