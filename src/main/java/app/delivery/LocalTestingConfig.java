/*
 * Holds the application Context and reads an optional local-testing directory path from the app's
 * manifest meta-data.
 */
package app.delivery;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;

public final class LocalTestingConfig {

    public final Context context;

    public LocalTestingConfig(Context context) {
        this.context = context;
    }

    @Nullable
    public static String getLocalTestingDir(Context ctx) {
        Bundle metaData;
        try {
            // Without GET_META_DATA, metaData stays empty.
            metaData = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name is treated like absent meta-data, so the method returns
            // null.
            return null;
        }
        if (metaData == null) {
            return null;
        }
        // Bundle.getString yields null when the key is missing or does not map to a String.
        return metaData.getString("local_testing_dir");
    }
}
