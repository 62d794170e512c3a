/*
 * Forwards any failed task to the activity's handleFailure. The exception itself is dropped, so
 * the activity gets no detail of the failure.
 */
package app.ui;

import com.google.android.gms.tasks.OnFailureListener;
import com.syvitec.loopsic.MainActivity;

public class BillingErrorListener implements OnFailureListener {

    public final MainActivity activity;

    @Override
    public void onFailure(final Exception ex) {
        activity.handleFailure();
    }

    public BillingErrorListener(final MainActivity activity) {
        this.activity = activity;
    }
}
