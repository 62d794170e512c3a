// Stand-in for Play Billing's logging and response helpers (a billing service is not rebuilt).
package playbilling;

import android.os.Bundle;
import android.util.Log;

public final class BillingHelper {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    /** The response's RESPONSE_CODE; 6 (error) when there is no response or code. */
    public static int getResponseCode(Bundle response, String tag) {
        if (response == null || !response.containsKey("RESPONSE_CODE")) {
            logWarn(tag, "Unexpected null bundle or response code.");
            return 6;
        }
        return response.getInt("RESPONSE_CODE");
    }

    public static String getDebugMessage(Bundle response, String tag) {
        return response == null ? "" : response.getString("DEBUG_MESSAGE", "");
    }
}
