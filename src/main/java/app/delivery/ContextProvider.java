/*
 * Supplies the Android Context stored in a LocalTestingConfig as an injection provider. It throws
 * instead of ever handing out a null context.
 */
package app.delivery;

import android.content.Context;

import java.util.Objects;

public final class ContextProvider implements inject.InstanceProvider<Context> {

    public final LocalTestingConfig config;

    public ContextProvider(LocalTestingConfig cfg) {
        this.config = cfg;
    }

    @Override
    public final Context get() {
        Context context = config.context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
