/*
 * Builds and posts the media-style playback notification for a track. It makes sure the channel
 * exists, then prepares two intents: a broadcast aimed at NotificationActionService for the Play
 * action, and one that opens MainActivity. It then assembles the notification around the track's
 * title. isPlaying decides whether the notification is ongoing, and iconResId sets the icon of its
 * only action.
 */
package app.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.syvitec.loopsic.MainActivity;
import com.syvitec.loopsic.R;
import com.syvitec.loopsic.services.NotificationActionService;

import app.model.Track;

public class NotificationHelper {
    public static final String ACTION_PLAY = "com.example.loopsicactionplay";
    private static final String CHANNEL_ID = "com.example.loopsicchannel1";

    public static void showPlaybackNotification(
            Context context,
            Track track,
            int iconResId,
            boolean isPlaying) {

        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Creating a channel that already exists leaves it unchanged, so this can run on every
        // call. IMPORTANCE_LOW keeps its notifications silent.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(
                CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW).setName(context.getString(R.string.app_name)).build());
        new MediaSessionCompat(context, "tag").release();

        Bitmap largeArt = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.header);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending broadcast across calls and
        // updates it in place.
        PendingIntent intentAction = PendingIntent.getBroadcast(
                context, 0, new Intent(context, NotificationActionService.class)
                        .setAction(ACTION_PLAY),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // MAIN and LAUNCHER match a launcher start. NEW_TASK is needed because context may not be
        // an Activity.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_stat_baget);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(track.title);
        builder.setLargeIcon(largeArt);
        // An ongoing notification cannot be swiped away, so it stays while playing and can be
        // dismissed once paused.
        builder.setOngoing(isPlaying);
        builder.setContentIntent(activity);
        builder.setFullScreenIntent(activity, true);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setOnlyAlertOnce(true);
        builder.setShowWhen(false);
        // This is action index 0, the one the MediaStyle below shows in the compact view.
        builder.addAction(new NotificationCompat.Action(
                iconResId,
                "Play",
                intentAction));

        MediaStyle style = new MediaStyle();
        style.setShowActionsInCompactView(0);
        builder.setStyle(style);

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        // Using id 0 on every call means each call replaces the previous playback notification
        // instead of adding another.
        Notification noti = builder.build();


        // Posted under id 0 and a null tag; NotificationManagerCompat hands it to a side channel
        // where the notification asks for one.
        manager.notify(null, 0, noti);
    }

}
