/*
 * When the animation it is attached to ends, starts a new animation that rotates the activity's
 * chevron back to 0 degrees, undoing any earlier rotation.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syvitec.loopsic.MainActivity;

public class RotateAnimatorListener extends AnimatorListenerAdapter {

    public final MainActivity activity;

    @Override
    public void onAnimationEnd(final Animator animator) {
        activity.chevron.animate().rotation(0.0f).start();
    }

    public RotateAnimatorListener(final MainActivity activity) {
        this.activity = activity;
    }
}
