package app.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaSessionCompat;

import b0.j;
import b0.n_2;

import com.syvitec.loopsic.MainActivity;
import com.syvitec.loopsic.R;
import com.syvitec.loopsic.services.NotificationActionService;

import app.model.Track;

/**
 * Builds the playback notification and posts it, always under id 0 and a null tag, so each call
 * replaces the one shown before.
 */
public class NotificationHelper {
    private static final String ACTION_PLAY = "com.example.loopsicactionplay";
    private static final String INTENT_NAME = "com.example.loopsicchannel1";

    public static void showPlaybackNotification(
            Context context,
            Track track,
            int iconResId,
            boolean isPlaying) {

        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        n_2 manager = new n_2(context);
        new MediaSessionCompat(context, "tag");

        Bitmap largeArt = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.header);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one broadcast
        // PendingIntent and overwrite its contents instead of creating more.
        PendingIntent intentAction = PendingIntent.getBroadcast(
                context, 0, new Intent(context, NotificationActionService.class)
                        .setAction(ACTION_PLAY),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // MAIN plus LAUNCHER makes a tap behave like the launcher icon. NEW_TASK is needed because
        // context need not be an Activity.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 0);

        j builder = new j(context, INTENT_NAME);
        builder.t.icon = R.drawable.ic_stat_baget;
        builder.d(context.getString(R.string.app_name));
        builder.c(track.title);
        builder.f(largeArt);
        builder.e(2, isPlaying);
        builder.g = activity;
        builder.h = activity;
        builder.e(128, true);
        builder.q = 1;
        builder.e(8, true);
        builder.l = false;
        // The only action always broadcasts ACTION_PLAY to NotificationActionService, whichever
        // icon the caller passes in iconResId.
        builder.b.add(new b0.g_2(
                iconResId,
                "Play",
                intentAction));

        z0.a_2 style = new z0.a_2();
        style.b = new int[]{0};

        // Compares references, so the style is linked only when it differs from the current one.
        // The style is assigned first and then given the builder.
        if (builder.m != style) {
            builder.m = style;
            style.f(builder);
        }

        builder.k = 1;

        Notification noti = builder.a();


        // extras can be null, so the flag read is guarded. A missing flag means the notification
        // is posted directly.
        Bundle extras = noti.extras;
        boolean showingPlaybackNotification = (
                extras != null &&
                        extras.getBoolean("android.support.useSideChannel"));


        if (showingPlaybackNotification) {
            // Hand the notification to the side-channel handler thread instead of posting it directly.

            n_2.a_2 task = new n_2.a_2(context.getPackageName(), 0 /* id */, /* tag */null, noti);

            // n_2.f guards the lazy creation of n_2.g, so concurrent callers share one instance
            // and queue their tasks through it.
            synchronized (n_2.f) {

                if (n_2.g == null) {
                    n_2.g = new n_2.c_2(context.getApplicationContext());
                }

                n_2.g.r.obtainMessage(0, task).sendToTarget();
            }

            // Removes anything posted directly under id 0 so it is not shown next to the
            // side-channel copy.
            manager.b_4.cancel(null, 0);

        } else {
            manager.b_4.notify(null, 0, noti);
        }
    }

}
