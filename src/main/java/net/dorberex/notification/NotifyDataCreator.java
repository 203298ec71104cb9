/*
 * Parcel creator behind NotifyData.CREATOR. It rebuilds instances through the protected parcel
 * constructor and allocates typed arrays.
 */
package net.dorberex.notification;

import android.os.Parcel;
import android.os.Parcelable;

final class NotifyDataCreator implements Parcelable.Creator<NotifyData> {
	@Override
	public final NotifyData createFromParcel(Parcel in) {
		return new NotifyData(in);
	}

	@Override
	public final NotifyData[] newArray(int size) {
		return new NotifyData[size];
	}
}
