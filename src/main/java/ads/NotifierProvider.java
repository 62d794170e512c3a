/*
 * Supplies a new Notifier on every get call, built from the current EventSource with a fixed code
 * of 9.
 */
package ads;

import android.content.Context;

public final class NotifierProvider implements InstanceFactory<Notifier> {
    public final InstanceSource<EventSource> eventSource;
    public final InstanceSource<Context> context;

    public NotifierProvider(InstanceSource<Context> contextSource, InstanceSource<EventSource> eventSourceSource){
        context = contextSource;
        this.eventSource = eventSourceSource;
    }

    @Override
    public final Notifier get() {
        Context context = this.context.get();
        EventSource source = this.eventSource.get();
        // No instance is cached, so each call returns a separate Notifier.
        return new Notifier(source, 9);
    }
}
