/*
 * Helpers shared by the Robolectric tests: they wait out background executors and the paused main
 * looper, lay out a RecyclerView to read its rows, and search captured log messages.
 */
package com.syvitec.loopsic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

/** Test helper: waits for background jobs and reads what a screen shows. */
public final class Screens {
    /** Lets the jobs handed to the executor so far finish and deliver on the main thread. */
    public static void settle(Object executor) throws Exception {
        // Three rounds cover a job that posts to the main thread whose handler queues another job,
        // and so on; each no-op wait drains earlier jobs only if the executor runs one job at a
        // time.
        for (int i = 0; i < 3; i++) {
            ((ExecutorService) executor).submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the list's rows, as laid out. */
    public static List<String> rows(RecyclerView list) {
        // measure(0, 0) sets no size limit; the layout at 1080 by 1920 makes the list create its
        // rows, so only rows that fit that height are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    public static boolean logged(String text) {
        // Matches a substring in every message since the last ShadowLog reset.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }
}
