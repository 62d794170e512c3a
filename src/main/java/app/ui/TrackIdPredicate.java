/*
 * Matches a Track whose id equals trackId. test casts its argument, so any object that is not a
 * Track throws ClassCastException.
 */
package app.ui;

import java.util.function.Predicate;

import app.model.Track;

public final class TrackIdPredicate implements Predicate
{
    public final int trackId;
    
    public TrackIdPredicate(final int trackId) {
        this.trackId = trackId;
    }
    
    @Override
    public final boolean test(final Object o) {
        final Track track = (Track) o;
        return this.trackId == track.id;
    }
}
