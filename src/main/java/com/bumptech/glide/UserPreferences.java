/*
 * Reads the user's id and name from the app's default shared preferences, each call fetching them
 * afresh.
 */
package com.bumptech.glide;

import android.content.Context;
import android.preference.PreferenceManager;

/** The app user's id and name, from the default preferences. */
public final class UserPreferences {
    public static long getUserId(final Context context) {
        // -1 comes back when no id has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("app_user_id", -1L);
    }

    public static String getUserName(final Context context) {
        // Null when no name has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("app_user_name", null);
    }
}
