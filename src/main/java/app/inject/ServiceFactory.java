/*
 * Builds a Service by reading one value from each of nine injected providers and passing them to
 * the Service constructor. The providers come in once through the constructor and are kept in
 * public final fields. get reads them in field order each time it runs, so every call creates a
 * new Service.
 */
package app.inject;

import android.app.Application;

import java.util.Map;

import s9.o;

import x9.f;
import x9.j;
import x9.p_2;

public final class ServiceFactory implements jc.a_2 {
    public final jc.a_2<o> coreProvider;
    public final jc.a_2<Map<String, jc.a_2<x9.o>>> routeProviders;
    public final jc.a_2<f> dataProvider;
    public final jc.a_2<p_2> firstProvider;
    public final jc.a_2<p_2> secondProvider;
    public final jc.a_2<j> cacheProvider;
    public final jc.a_2<Application> applicationProvider;
    public final jc.a_2<x9.a_2> authProvider;
    public final jc.a_2<x9.d_2> clientProvider;

    /**
     * Stores each provider as given, with no null check. A null provider fails with a
     * NullPointerException only when get reaches it.
     */
    public ServiceFactory(final jc.a_2<o> coreProvider,
                          final jc.a_2<Map<String, jc.a_2<x9.o>>> routeProviders,
                          final jc.a_2<f> dataProvider,
                          final jc.a_2<p_2> firstProvider,
                          final jc.a_2<p_2> secondProvider,
                          final jc.a_2<j> cacheProvider,
                          final jc.a_2<Application> applicationProvider,
                          final jc.a_2<x9.a_2> authProvider,
                          final jc.a_2<x9.d_2> clientProvider) {
        this.coreProvider = coreProvider;
        this.routeProviders = routeProviders;
        this.dataProvider = dataProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.cacheProvider = cacheProvider;
        this.applicationProvider = applicationProvider;
        this.authProvider = authProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Returns Object because jc.a_2 is implemented without type arguments, so callers must cast
     * the result to Service.
     */
    @Override
    public Object get() {
        final o core = this.coreProvider.get();
        final Map<String, jc.a_2<x9.o>> routes = this.routeProviders.get();
        final f data = this.dataProvider.get();
        // firstProvider and secondProvider share the type p_2, so swapping them would still
        // compile but would pass the values to the wrong Service parameters.
        final p_2 first = this.firstProvider.get();
        final p_2 second = this.secondProvider.get();
        final j cache = this.cacheProvider.get();
        final Application application = this.applicationProvider.get();
        final x9.a_2 auth = this.authProvider.get();
        final x9.d_2 client = this.clientProvider.get();

        Service service = new Service(core, routes, data, first, second, cache, application, auth, client);
        return service;

    }
}
