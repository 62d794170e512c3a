/*
 * Runs on the Timer's thread when it fires. It empties the activity's pending actions, marks them
 * inactive, and then posts the background reversal to the UI thread, where views may be changed.
 */
package app.ui;

import android.graphics.drawable.TransitionDrawable;

import com.syvitec.loopsic.MainActivity;

import java.util.TimerTask;

import app.state.PendingActions;

public class HideTimerTask extends TimerTask {

    public final MainActivity activity;

    @Override
    public void run() {
        final PendingActions pendingActions = activity.pendingActions;
        pendingActions.actions.clear();
        pendingActions.active = false;
        // The background must be a TransitionDrawable, or the cast throws. 400 is the reversal
        // time in ms.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TransitionDrawable) activity.backgroundView.getBackground()).reverseTransition(400);
            }
        });

    }

    public HideTimerTask(final MainActivity activity) {
        this.activity = activity;
    }
}
