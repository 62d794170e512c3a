package app.ui;

import com.syvitec.loopsic.MainActivity;

/**
 * Forwards any reported failure to activity.handleFailure(); the exception itself is dropped.
 */
public class BillingErrorListener implements u8.b_2 {

    public final MainActivity activity;

    @Override
    public void f(final Exception ex) {
        activity.handleFailure();
    }

    public BillingErrorListener(final MainActivity activity) {
        this.activity = activity;
    }
}
