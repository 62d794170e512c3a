/*
 * Acts as one injection provider for five asset-pack objects, and the constructor overload chooses
 * which object get() returns. The unused array parameters only tell the overloads apart; the int[]
 * form sets variant 4 and the short[] form sets variant 3. Each Context dependency is cast to
 * ContextProvider, so the field holding it must be a ContextProvider at runtime, or get() throws
 * ClassCastException. Variant 0 also changes the enabled settings of three components before
 * returning the services instance.
 */
package app.delivery;

import android.content.ComponentName;
import android.content.Context;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.Objects;

import util.ComponentSettings;

public final class ServicesProvider implements inject.InstanceProvider<Object> {
    // Chosen by the constructor; selects what get() builds.
    public final int variant;
    /**
     * Which dependency first and second hold varies by variant, because the constructors assign by
     * field name rather than by parameter position.
     */
    public final inject.InstanceProvider first;
    public final inject.InstanceProvider second;

    public ServicesProvider(inject.InstanceProvider<AssetPackServices> first, inject.InstanceProvider<Context> second) {
        this.variant = 0;
        this.first = first;
        this.second = second;
    }

    public ServicesProvider(inject.InstanceProvider<Context> second, inject.InstanceProvider<AssetPackManager> first, byte[] unused) {
        this.variant = 1;
        this.second = second;
        this.first = first;
    }

    public ServicesProvider(inject.InstanceProvider<Context> first, inject.InstanceProvider<ExtractionListener> second, char[] unused) {
        this.variant = 2;
        this.first = first;
        this.second = second;
    }

    public ServicesProvider(inject.InstanceProvider<AssetPackManager> second, inject.InstanceProvider<AssetPackStateUpdater> first, int[] unused) {
        this.variant = 4;
        this.second = second;
        this.first = first;
    }

    public ServicesProvider(inject.InstanceProvider<Context> first, inject.InstanceProvider<PackageVersionCache> second, short[] unused) {
        this.variant = 3;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        switch (variant) {
            case 0:
                Object servicesObj = first.get();
                // This cast needs the concrete ContextProvider, not just any provider of a
                // Context.
                Context appContext = ((ContextProvider) second).get();
                AssetPackServices assetPackServices = (AssetPackServices) servicesObj;
                // Setting 4 is applied to the extraction service and the foreground service, and
                // setting 1 to the dialog wrapper activity, all through the app's own package
                // manager.
                ComponentName componentName = new ComponentName(appContext.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService");
                ComponentSettings.updateComponent(appContext.getPackageManager(), componentName, 4);
                ComponentName componentName2 = new ComponentName(appContext.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService");
                ComponentSettings.updateComponent(appContext.getPackageManager(), componentName2, 4);
                int dialogWrapperState = PlayCoreDialogWrapperActivity.r;
                ComponentName componentName3 = new ComponentName(appContext.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity");
                ComponentSettings.updateComponent(appContext.getPackageManager(), componentName3, 1);
                // The null check comes after the component updates, so those updates still happen
                // even if the services provider yields null.
                Objects.requireNonNull(assetPackServices, "Cannot return null from a non-@Nullable @Provides method");
                return assetPackServices;
            case 1:
                Context downloaderContext = ((ContextProvider) second).get();
                inject.InstanceProvider managerProvider = first;
                // Each call builds a new downloader from the current context and a freshly
                // requested manager.
                Object downloader = new AssetPackDownloader(downloaderContext, (AssetPackManager) managerProvider.get());
                return downloader;
            case 2:
                Context extractorContext = ((ContextProvider) first).get();
                Object extractor = new AssetPackExtractor(extractorContext, (ExtractionListener) second.get());
                return extractor;
            // Variant 3 is set by the short[] constructor, even though it is listed after the
            // int[] one.
            case 3:
                Context managerContext = ((ContextProvider) first).get();
                Object manager = new AssetPackManager(managerContext, (PackageVersionCache) second.get());
                return manager;
            // Variant 4 and any unknown value build a coordinator. Its state updater stays lazy
            // until the coordinator uses the wrapper.
            case 4:
            default:
                Object managerObj = second.get();
                inject.LazyValue stateUpdater = inject.LazyProviders.lazy(first);
                Object coordinator = new AssetPackCoordinator((AssetPackManager) managerObj, stateUpdater);
                return coordinator;
        }
    }
}
