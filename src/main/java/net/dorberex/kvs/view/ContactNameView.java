/*
 * Shows the display name of the contact whose stored phone number equals the number in each phone
 * status update, or empty text when no row matches.
 */
package net.dorberex.kvs.view;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.PhoneStatus;
import net.dorberex.kvs.PhoneStatusListener;
import net.dorberex.kvs.WidgetSpec;

public final class ContactNameView extends TextWidget implements PhoneStatusListener {
	public ContactNameView(PageHost window, WidgetSpec config) {
		super(window, config); // 呼叫父类构造函数
	}

	@Override
	public final void onPhoneStatusChanged(PhoneStatus ps) {
		setName(ps.number);
	}

	public final void setName(final String num)
	{		
		Cursor cursor = null;
		try {
			ContentResolver contentResolver = getContext().getContentResolver();
			
			String[] projection = new String[] {
	 			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
	 			ContactsContract.CommonDataKinds.Phone.NUMBER
			};
			
			// The selection tests exact equality, so a number stored in a different format, for
			// example with spaces or a country prefix, finds no row.
			String selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
			
			cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
	 				projection, selection, new String[] { String.valueOf(num) }, null);
			
			if (cursor != null && cursor.moveToNext()) {
				int columnIndexOfDisplayName = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				setText(getView(), cursor.getString(columnIndexOfDisplayName));
				// The finally block closes the cursor before this return leaves the method.
				return;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// This is reached when the query gives no cursor or no rows, and it clears any name left
		// by an earlier call.
		setText(getView(), "");
	}
}
