/*
 * Shared highlight state: the list is synchronized because two threads touch it, and active is
 * volatile so each thread sees the other's writes.
 */
package app.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The loops tapped since the highlight was lit. The UI thread adds to it and HideTimerTask clears
 * it from the Timer's thread.
 */
public class PendingActions {
    public final List actions = Collections.synchronizedList(new ArrayList());
    public volatile boolean active;
}
