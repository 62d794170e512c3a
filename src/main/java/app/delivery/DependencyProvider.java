/*
 * Builds one of three asset-pack objects from four injected providers, and the constructor
 * overload decides which. The four-argument form builds an AssetPackStorage, the byte[] form an
 * AssetPackRequest, and the char[] form an AssetPackController. The trailing array parameters only
 * tell the overloads apart and are never stored. Each get() call asks the providers again and
 * constructs a new object. Some dependencies are passed on as lazy wrappers, so their get() is
 * deferred until the wrapper is used.
 */
package app.delivery;

import java.util.concurrent.Executor;

public final class DependencyProvider implements inject.InstanceProvider {
    // Chosen by the constructor; selects what get() builds.
    public final int variant;
    /**
     * What first to fourth hold depends on the variant. In variant 2, first holds the verifier and
     * third the storage.
     */
    public final inject.InstanceProvider first;
    public final inject.InstanceProvider second;
    public final inject.InstanceProvider third;
    public final inject.InstanceProvider fourth;

    public DependencyProvider(inject.InstanceProvider<AssetPackManager> first, inject.InstanceProvider<AssetPackStateUpdater> second, inject.InstanceProvider<ExtractionListener> third, inject.InstanceProvider<Executor> fourth) {
        this.variant = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public DependencyProvider(inject.InstanceProvider<AssetPackManager> first, inject.InstanceProvider<AssetPackStateUpdater> second, inject.InstanceProvider<AssetPackSource> third, inject.InstanceProvider<ExtractionListener> fourth, byte[] unused) {
        this.variant = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The constructor assigns by field name, not by parameter position, so the argument order here
     * differs from the field order used by get().
     */
    public DependencyProvider(inject.InstanceProvider<AssetPackStorage> third, inject.InstanceProvider<AssetPackManager> second, inject.InstanceProvider<AssetPackVerifier> first, inject.InstanceProvider<common.CoreComponent> fourth, char[] unused) {
        this.variant = 2;
        this.third = third;
        this.second = second;
        this.first = first;
        this.fourth = fourth;
    }

    @Override
    public final Object get() {
        switch (variant) {
            case 0:
                Object firstObj = first.get();
                // The state updater is wrapped, not resolved now; the fourth provider is handled
                // the same way below.
                inject.LazyValue secondLazy = inject.LazyProviders.lazy(second);
                Object thirdObj = third.get();
                inject.LazyValue fourthLazy = inject.LazyProviders.lazy(fourth);
                Object newStorage = new AssetPackStorage((AssetPackManager) firstObj, secondLazy, (ExtractionListener) thirdObj, fourthLazy);
                return newStorage;
            case 1:
                Object managerObj = first.get();
                Object request = new AssetPackRequest((AssetPackManager) managerObj, inject.LazyProviders.lazy(second), inject.LazyProviders.lazy(third), (ExtractionListener) fourth.get());
                return request;
            // The default branch serves variant 2, and any other variant value would also land
            // here.
            default:
                Object storage = third.get();
                Object manager = second.get();
                Object verifier = first.get();
                common.CoreComponent component = (common.CoreComponent) fourth.get();
                Object controller = new AssetPackController((AssetPackStorage) storage, (AssetPackManager) manager, (AssetPackVerifier) verifier, component);
                return controller;
        }
    }
}
