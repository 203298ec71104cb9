/*
 * Parcelable creator behind SkinInfo.CREATOR: it rebuilds a SkinInfo through its Parcel
 * constructor and allocates typed arrays.
 */
package cc.pelbedor.kview.skins;

import android.os.Parcel;
import android.os.Parcelable;

final class SkinInfoCreator implements Parcelable.Creator<SkinInfo> {
    @Override
    public final SkinInfo createFromParcel(Parcel source) {
        return new SkinInfo(source);
    }

    @Override
    public final SkinInfo[] newArray(int size) {
        return new SkinInfo[size];
    }
}
