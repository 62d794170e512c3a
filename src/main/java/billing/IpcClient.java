/*
 * Adapter whose two untyped slots, primary and secondary, hold different objects depending on
 * which constructor built the instance, and each method casts those slots to the types it needs.
 * Measurement calls are forwarded to whichever of two delegates a remote config flag selects.
 * Splitting calls wrap a stored SplitStrategy. The remaining methods each work on one stored
 * pairing: a context with a billing receiver, a context with an intent, a source factory with
 * bytes, an event collector, or a ping store with its ping. An instance must only be used through
 * the methods that match its constructor, or a cast fails.
 */
package billing;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;

import common.TaskHandlers;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ads.AdEventListener;
import ads.AdExecutors;
import ads.AdSettings;
import ads.AudioEventListener;
import ads.AudioEventReceiver;
import ads.ByteSource;
import ads.Checks;
import ads.CompositeSource;
import ads.ConfigFlags;
import ads.DatabaseOperation;
import ads.DefaultMeasurement;
import ads.EventCollector;
import ads.EventFlags;
import ads.EventTime;
import ads.FlaggedMeasurement;
import ads.IterationListener;
import ads.ListenerEntry;
import ads.MeasurementSdk;
import ads.OfflinePing;
import ads.OfflinePingStore;
import ads.PlaybackListener;
import ads.SessionKind;
import ads.SessionOwner;
import ads.Source;
import ads.SourceConfig;
import ads.SourceFactory;
import ads.SplitIterable;
import ads.SplitIterator;
import ads.Trimmer;

import util.AdUtils;
import util.OfflineScheduler;

public class IpcClient implements SourceFactory, DatabaseOperation, MeasurementSdk, IterationListener, tasks.ResultHandler {
    /**
     * Declared as Object because the constructor that was used decides their meaning, so the casts
     * in each method define what they must contain.
     */
    public Object primary, secondary;
    // The variant decides which containers back the two slots.
    public IpcClient(int x) {
        // Variant 13 leaves both slots null. Variant 15 pairs a concurrent map (concurrency level
        // 10) with a reference queue. Any other value puts a HashMap in primary and leaves
        // secondary null, which is the state unmodifiableView expects.
        switch (x) {
            case 13:
                break;
            case 15:
                this.primary = new ConcurrentHashMap(16, 0.75f, 10);
                this.secondary = new ReferenceQueue();
                break;
            default:
                this.primary = new HashMap();
        }
    }
    public IpcClient(Context applicationContext, UpdateListener listener) {
        this.primary = applicationContext;
        // The receiver gets this instance as its owner, and unregister relies on that to reach the
        // receiver again through owner.secondary.
        this.secondary = new BillingReceiver(this, listener, null);
    }

    public IpcClient(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public IpcClient(Context applicationContext, Handler handler, AudioEventListener listener) {
        this.primary = applicationContext.getApplicationContext();
        this.secondary = new AudioEventReceiver(this,handler,listener);
    }

    /**
     * Only two descriptors are accepted, and exactly one slot ends up non-null: primary holds a
     * platform Messenger, or secondary holds the compat messenger. Callers can tell which form
     * they have by that slot. Any other descriptor is logged and rejected with RemoteException.
     */
    public IpcClient(IBinder iBinder) throws RemoteException {
        String descriptor = iBinder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(descriptor)) {
            this.secondary = null;
            this.primary = new Messenger(iBinder);
            return;
        }
        if ("com.google.android.gms.iid.IMessengerCompat".equals(descriptor)) {
            this.secondary = new ipc.MessengerCompat(iBinder);
            this.primary = null;
        } else {
            String concat = String.valueOf(descriptor);
                Log.w("MessengerIpcClient", concat.length() != 0 ? "Invalid interface descriptor: ".concat(concat) : new String("Invalid interface descriptor: "));
            throw new RemoteException();
        }
    }

    public IpcClient(DefaultMeasurement fallback, FlaggedMeasurement flagged) {
        // When the config flag is true, delegate picks primary (the flagged implementation);
        // otherwise it picks secondary (the default).
        this.secondary = fallback;
        this.primary = flagged;
    }

    public IpcClient(split.SplitStrategy strategy, byte[] bytes) {
        Trimmer trimmer = Trimmer.DEFAULT;
        // The byte array argument is not stored. Trimmer.DEFAULT fills primary.
        this.secondary = strategy;
        this.primary = trimmer;
    }
    public static IpcClient of(text.Separator separator) {
        return new IpcClient(new split.SplitStrategy(separator, 14), null);
    }
    @Override
    public void startSession(wrapper.Wrapped ad) {
        delegate().startSession(ad);
    }

    // A remote config flag chooses which measurement delegate handles the call.
    public MeasurementSdk delegate() {
        // Reads the flag on every call, so a change takes effect at the next forwarded call. The
        // stored value must be a non-null Boolean, or unboxing throws.
        return (MeasurementSdk) (((Boolean) AdSettings.instance.flags.get(ConfigFlags.measurementSwitch)).booleanValue() ? this.primary : this.secondary);
    }


    @Override
    public void finishSession(wrapper.Wrapped advertisingId) {
        delegate().finishSession(advertisingId);
    }

    /**
     * Copies the map in primary once, on the first call, and returns that same read-only snapshot
     * afterwards. Later changes to primary are therefore not visible. synchronized stops two
     * threads from each building a copy.
     */
    public synchronized java.util.Map unmodifiableView() {
        if (((Map) this.secondary) == null) {
            this.secondary = Collections.unmodifiableMap(new HashMap((Map) this.primary));
        }
        return (Map) this.secondary;
    }

    public Iterable iterableOf(final CharSequence charSequence) {
        // A null input throws NullPointerException here, before it is wrapped together with this
        // instance.
        Objects.requireNonNull(charSequence);
        return new SplitIterable(this, charSequence);
    }

    @Override
    public wrapper.Wrapped createOwnedSessionWithExtra(String sdkVendorVersion, WebView webView, String str, String str1, String str2, String str3, SessionOwner owner, SessionKind kind, String str4) {
        // Before forwarding, the third and fourth arguments are replaced by an empty string and
        // "javascript". createOwnedSession, createSession and createSessionWithExtra make the same
        // replacement.
        return delegate().createOwnedSessionWithExtra(sdkVendorVersion, webView, "", "javascript", str2,str3 ,owner ,kind ,str4 );
    }

    @Override
    public void registerView(wrapper.Wrapped ad, View view) {
        delegate().registerView(ad, view);
    }

    @Override
    public wrapper.Wrapped createOwnedSession(String str, WebView webView, String str1, String str2, String str3, SessionOwner owner, SessionKind kind, String str4) {
        return delegate().createOwnedSession(str, webView, "", "javascript", str3, owner, kind, str4);
    }

    @Override
    public void onIterationFinished(Object o, EventFlags diff) {
        // For each flag key in diff, copies the stored EventTime with that key into a new array
        // sized to diff. Every key must be present, or requireNonNull throws. Example: a diff
        // holding keys 3 and 7 copies entries 3 and 7 into an array created with capacity 2.
        EventCollector collector = (EventCollector) this.primary;
        PlaybackListener listener = (PlaybackListener) o;
        SparseArray<EventTime> sparseArray = collector.eventTimes;
        SparseArray<EventTime> sparseArray2 = new SparseArray<>(diff.size());
        for (int i = 0; i < diff.size(); i++) {
            // Throws if diff.size() exceeds the number of entries in diff.flags, before keyAt is
            // called.
            Checks.checkIndex(i, diff.flags.size());
            int pos = diff.flags.keyAt(i);
            EventTime eventTime = sparseArray.get(pos);
            Objects.requireNonNull(eventTime);
            sparseArray2.append(pos, eventTime);
        }
    }

    @Override
    public void addExcludedView(wrapper.Wrapped ad, View view) {
        delegate().addExcludedView(ad, view);

    }

    /**
     * Returns an immutable set whose only entry pairs the listener with the background executor.
     */
    public Set singletonFor(final AdEventListener listener) {
        return Collections.singleton(new ListenerEntry<>(listener, AdExecutors.background));
    }

    @Override
    public wrapper.Wrapped createSession(String str, WebView webView, String str1, String str2, String str3) {
        return delegate().createSession(str, webView, "", "javascript", str3);
    }

    @Override
    public Object then(tasks.PendingResult result) {
        // A result code of 402 resends the stored intent through ServiceBroadcaster and continues
        // that task directly on whichever thread completes it. Any other code returns the original
        // result unchanged. getResult must hold a non-null Integer, or unboxing throws.
        Context context = (Context) this.primary;
        Intent intent = (Intent) this.secondary;
        Object lock = messaging.ServiceBroadcaster.lock;
        return ((Integer) result.getResult())
                .intValue() == 402 ? messaging.ServiceBroadcaster.send(context, intent).continueWith(Runnable::run, TaskHandlers.PASS_THROUGH) : result;
    }

    @Override
    public Source create() {
        // Builds a CompositeSource from a ByteSource over the stored bytes, their length, and a
        // new source from the wrapped factory. secondary must be non-null because bytes.length is
        // read.
        SourceFactory factory = (SourceFactory) this.primary;
        final byte[] bytes = (byte[]) this.secondary;
        int readMode = SourceConfig.readMode;
        Source source = factory.create();
        ByteSource byteSource = new ByteSource(bytes);
        return new CompositeSource(byteSource, bytes.length, source);
    }

    @Override
    public boolean initialize(Context activityContext) {
        return delegate().initialize(activityContext);
    }

    @Override
    public wrapper.Wrapped createSessionWithExtra(String sdkVendorVersion, WebView webView, String str, String str1, String str2, String str3) {
        return delegate().createSessionWithExtra(sdkVendorVersion, webView, "", "javascript", str2, str3);
    }

    public Iterator iteratorOf(final CharSequence charSequence) {
        // Each call creates a new iterator bound to the stored strategy and to this instance.
        split.SplitStrategy strategy = (split.SplitStrategy) this.secondary;
        return new SplitIterator(strategy, this, charSequence);
    }

    @Override
    public String getVersion(Context context) {
        return delegate().getVersion(context);
    }

    public void unregister() {
        BillingReceiver receiver = (BillingReceiver) this.secondary;
        Context context = (Context) this.primary;
        // The registered flag guards the platform call, which throws when a receiver is not
        // registered. Clearing the flag means a second call only logs a warning.
        if (receiver.registered) {
            // receiver.owner is the instance that built the receiver, so in the billing form
            // owner.secondary is this same receiver.
            context.unregisterReceiver((BillingReceiver) receiver.owner.secondary);
            receiver.registered = false;
        } else {
            playbilling.BillingHelper.logWarning("BillingBroadcastManager", "Receiver is not registered.");
        }
    }

    public Set singletonSetOf(final AdEventListener listener) {
        return Collections.singleton(new ListenerEntry<>(listener, AdExecutors.background));
    }

    @Override
    public Object execute(Object writableDatabase) {
        OfflinePingStore store = (OfflinePingStore) this.primary;
        OfflinePing offlineUrlPing = (OfflinePing) this.secondary;

        // Inserts one buffered ping row and then asks for a scheduler to send it later. With no
        // scheduler, the row just stays stored. A RemoteException while scheduling is only logged
        // and does not undo the insert.
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) writableDatabase;
        Objects.requireNonNull(store);
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", Long.valueOf(offlineUrlPing.timestamp));
        contentValues.put("gws_query_id", offlineUrlPing.queryId);
        contentValues.put("url", offlineUrlPing.url);
        // Stored one lower than the ping's eventState; for example, 1 becomes 0.
        contentValues.put("event_state", Integer.valueOf(offlineUrlPing.eventState - 1));
        sQLiteDatabase.insert("offline_buffered_pings", (String) null, contentValues);
        AdUtils adUtils = core.Services.instance.adUtils;
        OfflineScheduler scheduler = AdUtils.getScheduler(store.context);
        if (scheduler != null) {
            try {
                scheduler.schedule(new wrapper.Wrapper<>(store.context));
            } catch (RemoteException e) {
                logging.AdLogger.warn("Failed to schedule offline ping sender.", e);
            }
        }
        // Returns null whether or not scheduling succeeded.
        return null;
    }
}
