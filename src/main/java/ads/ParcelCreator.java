/*
 * Parcelable factory that leaves all field reading to the ParcelRecord constructor, which consumes
 * the parcel itself; newArray only allocates.
 */
package ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link ParcelRecord} instances from a {@link Parcel}.
 */
public final class ParcelCreator
    implements Parcelable.Creator<ParcelRecord> {
    @Override
    public final ParcelRecord createFromParcel(Parcel parcel) {
        return new ParcelRecord(parcel);
    }

    @Override
    public final ParcelRecord[] newArray(int size){
        return new ParcelRecord[size];
    }
}
