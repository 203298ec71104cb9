/*
 * Shows the photo of the contact whose number matches each phone status update, and falls back to
 * the configured image. setPhoneAvatar looks the number up through the contacts phone filter URI
 * and takes the contact id of the first row. It then opens that contact's photo stream and decodes
 * it into the ContactView. With no match or no photo, the configured image is set again.
 */
package net.dorberex.kvs.view;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.PhoneStatus;
import net.dorberex.kvs.PhoneStatusListener;
import net.dorberex.kvs.WidgetSpec;
import net.dorberex.kvs.widget.ContactView;

import org.xutils.common.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

public final class ContactAvatarView extends BaseWidget implements PhoneStatusListener {
	public ContactAvatarView(PageHost window, WidgetSpec config) {
		super(window, config);
	}

	@Override
	protected final View createView() 
	{
		return new ContactView(getContext());
	}

	@Override
	protected final void applyConfig() {
		setImg(getView(), getConfig().getImg());
	}

	@Override
	public final ImageView getView() {
		return (ImageView)super.getView();
	}

	@Override
	public final void onPhoneStatusChanged(PhoneStatus ps) {
		LogUtil.d("设置头像："+ps.number);
		setPhoneAvatar(ps.number);
	}
	
	public final void setPhoneAvatar(String toNumber)
	{
		 Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + toNumber);  
	    
	     Cursor cursor = null;
	     try {
	    	 cursor = getContext().getContentResolver().query(uri, null,
	    			 null, null, null);  
	    	         
	    	 // Only the first row is used when several contacts share the number.
	    	 if (cursor != null && cursor.getCount() > 0) {  
	    		 cursor.moveToFirst();  
	    	             
	    		 Long contactID = cursor.getLong (cursor.getColumnIndex ("contact_id"));

	    		 LogUtil.d(toNumber+":"+contactID);
	    		 Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI , contactID);  
	    	         
	    		 InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContext().getContentResolver(), contactUri);  
	    	             
	    		 if (input != null) {  
	    			 Bitmap bt = BitmapFactory.decodeStream(input);  
	    			 // BitmapFactory returns null for data it cannot decode, in which case the
	    			 // view is left with no image.
	    			 getView().setImageBitmap(bt);
	    			 try {
	    				 input.close();
					} catch (IOException e) {
						LogUtil.d(e.getMessage());
					}
	    			 // Returning here skips the fallback below, while the finally block still
	    			 // closes the cursor.
	    			 return;
				  }  
	    	 }  
	    	         
	    	 // This is reached when the query finds no row or the contact has no photo, and it
	    	 // replaces any photo left from an earlier number.
	    	 setImg(getView(), getConfig().getImg());
	    	 LogUtil.d("么有头像设置默认头像");  
	    	         
	     } finally {  
	    	 if (cursor != null) {  
	    		 cursor.close();  
	    	 }  
	     }  
	}
}
