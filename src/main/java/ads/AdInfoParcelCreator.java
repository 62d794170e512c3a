/*
 * Rebuilds an AdRequestParcel from a parcel that holds a run of tagged fields ending at a known
 * offset. createFromParcel gets that offset from validateHeader, then reads one int header per
 * field and uses its id to choose which local to fill. Ids with no case are skipped. Once the loop
 * reaches the end offset, ensureAtEnd checks the final position, and all ten values go to the
 * constructor, with null for any field that was absent.
 */
package ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parceling.ParcelReader;

/**
 * Creates {@link AdRequestParcel} instances from a {@link Parcel}.
 */
public final class AdInfoParcelCreator
    implements Parcelable.Creator<AdRequestParcel> {
    @Override
    public final AdRequestParcel createFromParcel(Parcel parcel) {
        // end is where this object's fields stop, and the loop reads fields only while the
        // position is below it.
        int end = ParcelReader.validateHeader(parcel);
        ClientInfo clientInfo = null;
        ApplicationInfo applicationInfo = null;
        String name = null;
        ArrayList<String> values = null;
        PackageInfo packageInfo = null;
        String label = null;
        String token = null;
        RequestExtras extras = null;
        Bundle bundle = null;
        String tag = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header, so a header whose low 16
            // bits equal 4 selects the name case whatever its upper bits hold.
            switch(((char)header)) {
                case 1: {
                    bundle = ParcelReader.readBundle(parcel, header);
                    break;
                }
                case 2: {
                    clientInfo = ParcelReader.readParcelable(parcel, header, ClientInfo.CREATOR);
                    break;
                }
                case 3: {
                    applicationInfo = ParcelReader.readParcelable(parcel, header, ApplicationInfo.CREATOR);
                    break;
                }
                case 4: {
                    name = ParcelReader.readString(parcel, header);
                    break;
                }
                case 5: {
                    values = ParcelReader.readStringList(parcel, header);
                    break;
                }
                case 6: {
                    packageInfo = ParcelReader.readParcelable(parcel, header, PackageInfo.CREATOR);
                    break;
                }

               case 7: {
                    label = ParcelReader.readString(parcel, header);
                    break;
                }
                case 9: {
                    token = ParcelReader.readString(parcel, header);
                    break;
                }
                case 10: {
                    extras = ParcelReader.readParcelable(parcel, header, RequestExtras.CREATOR);
                    break;
                }
                case 11: {
                    tag = ParcelReader.readString(parcel, header);
                    break;
                }
                // Any id without a case, such as 8, is passed over by skipField so that reading
                // can go on to the next field.
                default: {
                    ParcelReader.skipField(parcel, header);
                    break;
                }
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The bundle read under id 1 comes first here, ahead of the fields in id order.
        return new AdRequestParcel(bundle, clientInfo, applicationInfo, name, values, packageInfo, label, token, extras, tag);
    }

    @Override
    public final AdRequestParcel[] newArray(int size){
        return new AdRequestParcel[size];
    }
}
