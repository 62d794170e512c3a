/*
 * Holds one loop's id and title as read from the tracks table.
 */
package app.model;

/** One loop of the bundled catalogue. */
public class Track {
    public final int id;
    public final String title;

    public Track(final int id, final String title) {
        this.id = id;
        this.title = title;
    }
}
