/*
 * Stores loops, playlists and their membership in a SQLite database, loops.db, at version 1.
 * onCreate builds three tables and seeds tracks from the loop_titles array. The read methods turn
 * cursor rows into Track objects or id-name pairs, and the write methods insert or delete rows.
 * Screens hand these calls to executor, mostly as RepositoryTask or PlaylistJob, whose results
 * return on the main thread.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import com.syvitec.loopsic.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.model.Track;

/**
 * The loops (seeded from the bundled catalogue), the playlists and the loops in each. Every
 * method does database work, so the screens call them from jobs on executor.
 */
public class PlaylistRepository extends SQLiteOpenHelper {

    /** Runs the jobs one after another, in the order they were handed in. */
    public final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * The application context, so the helper does not hold on to a screen.
     */
    public final Context context;

    public PlaylistRepository(final Context context) {
        super(context, "loops.db", null, 1);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Track ids are supplied when seeding, not generated, so loop n stays at position n-1 of
        // the bundled arrays.
        db.execSQL("CREATE TABLE tracks (id INTEGER PRIMARY KEY, title TEXT NOT NULL)");
        db.execSQL("CREATE TABLE playlists (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
        // The composite key allows a loop at most once per playlist; addTracks relies on it to
        // skip repeats.
        db.execSQL("CREATE TABLE playlist_tracks (playlist_id INTEGER NOT NULL, track_id INTEGER NOT NULL,"
                + " PRIMARY KEY (playlist_id, track_id))");
        final String[] titles = context.getResources().getStringArray(R.array.loop_titles);
        for (int i = 0; i < titles.length; i++) {
            final ContentValues values = new ContentValues();
            // Ids start at 1: the first title becomes loop 1.
            values.put("id", i + 1);
            values.put("title", titles[i]);
            db.insert("tracks", null, values);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

    public final List<Track> getTracks() {
        return readTracks("SELECT id, title FROM tracks ORDER BY id", new String[0]);
    }

    public final List<Track> getPlaylistTracks(final long playlistId) {
        // Ordered by playlist_tracks' rowid, which follows the order the membership rows were
        // inserted.
        return readTracks("SELECT t.id, t.title FROM tracks t JOIN playlist_tracks p ON p.track_id = t.id"
                + " WHERE p.playlist_id = ? ORDER BY p.rowid", new String[]{String.valueOf(playlistId)});
    }

    private List<Track> readTracks(final String sql, final String[] args) {
        final List<Track> tracks = new ArrayList<>();
        // try-with-resources closes the cursor even when reading throws; the helper keeps the
        // database itself open.
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) tracks.add(new Track(c.getInt(0), c.getString(1)));
        }
        return tracks;
    }

    /** Each playlist as its id and name. */
    public final List<Pair<Long, String>> getPlaylists() {
        final List<Pair<Long, String>> playlists = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, name FROM playlists ORDER BY id", null)) {
            while (c.moveToNext()) playlists.add(new Pair<>(c.getLong(0), c.getString(1)));
        }
        return playlists;
    }

    /** The playlist's name, or null when there is no such playlist. */
    public final String getPlaylistName(final long playlistId) {
        // moveToFirst is false when no row matches, which yields the null.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT name FROM playlists WHERE id = ?",
                new String[]{String.valueOf(playlistId)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public final long createPlaylist(final String name) {
        final ContentValues values = new ContentValues();
        values.put("name", name);
        // Returns the new row's id, or -1 when the insert fails, as SQLiteDatabase.insert does.
        return getWritableDatabase().insert("playlists", null, values);
    }

    public final void addTracks(final long playlistId, final List<Integer> trackIds) {
        final SQLiteDatabase db = getWritableDatabase();
        for (final Integer trackId : trackIds) {
            final ContentValues values = new ContentValues();
            values.put("playlist_id", playlistId);
            values.put("track_id", trackId);
            // CONFLICT_IGNORE skips a loop already in the playlist instead of failing, so repeated
            // ids leave a single row.
            db.insertWithOnConflict("playlist_tracks", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /**
     * Membership rows are deleted first, then the playlist row, each as its own statement.
     */
    public final void deletePlaylist(final long playlistId) {
        final SQLiteDatabase db = getWritableDatabase();
        final String[] args = {String.valueOf(playlistId)};
        db.delete("playlist_tracks", "playlist_id = ?", args);
        db.delete("playlists", "id = ?", args);
    }
}
