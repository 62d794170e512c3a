/*
 * Client-side binder proxy for the remote rewarded-ad interface whose descriptor is given to the
 * superclass. Each method writes its arguments into a fresh data parcel from obtainData and calls
 * callRemote with its transaction code: 1 to load, 2 to set the metadata listener, 5 to show.
 */
package ads;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedAdProxy extends RemoteProxy implements RewardedAdService {
    public RewardedAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
    }

    @Override
    public final void setAdMetadataListener(AdMetadataListener listener) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, listener);
        callRemote(2, data);
    }

    @Override
    public final void loadAd(LoadRequest request, RewardedLoadCallback callback) {
        Parcel data = obtainData();
        // The request is written before the callback, and the remote side must read them in this
        // same order.
        ParcelHelper.writeParcelable(data, request);
        ParcelHelper.writeInterface(data, callback);
        callRemote(1, data);
    }

    @Override
    public final void showAd(wrapping.WrappedObject wrappedObject) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, wrappedObject);
        callRemote(5, data);
    }
}
