package net.dorberex.kvs.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a contact's photo on the cover (ContactAvatarView sets it).
 */
public class ContactView extends ImageView {
    public ContactView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
