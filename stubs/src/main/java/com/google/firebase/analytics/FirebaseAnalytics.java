// Stand-in for Firebase Analytics (not served by a registry): each event goes to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /** Records an event with its parameters. */
    public void a(Bundle params, String event) {
        // Only writes the event to the log; Firebase Analytics itself would send it to its
        // backend.
        Log.i("FirebaseAnalytics", "event " + event + " " + params);
    }
}
