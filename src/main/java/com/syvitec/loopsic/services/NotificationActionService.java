/*
 * Turns the notification's Play broadcast into a playback toggle on the Loops screen held in
 * MainActivity.current.
 */
package com.syvitec.loopsic.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvitec.loopsic.MainActivity;

import app.ui.NotificationHelper;

/** Receives the playback notification's Play action and toggles playback on the Loops screen. */
public class NotificationActionService extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final MainActivity loops = MainActivity.current;
        // Other actions, and broadcasts arriving while no Loops screen exists, are ignored.
        if (NotificationHelper.ACTION_PLAY.equals(intent.getAction()) && loops != null) {
            loops.togglePlayback();
        }
    }
}
