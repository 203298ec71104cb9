/*
 * Parcelable.Creator for UpdateData. It rebuilds an instance through the Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package cc.pelbedor.updater.defautImpl;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateDataCreator implements Parcelable.Creator<UpdateData> {
    @Override
    public final UpdateData createFromParcel(Parcel source) {
        return new UpdateData(source);
    }

    @Override
    public final UpdateData[] newArray(int size) {
        return new UpdateData[size];
    }
}
