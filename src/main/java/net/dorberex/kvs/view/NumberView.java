/*
 * Shows the phone number from each phone status update as text. The constructor fills it from the
 * window's current phone status so the view is not blank before the first update.
 */
package net.dorberex.kvs.view;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.PhoneStatus;
import net.dorberex.kvs.PhoneStatusListener;
import net.dorberex.kvs.WidgetSpec;

import org.xutils.common.util.LogUtil;

public final class NumberView extends TextWidget implements PhoneStatusListener {
	public NumberView(PageHost window, WidgetSpec config) {
		super(window, config);
		this.onPhoneStatusChanged(getWindow().events.status.phone);
	}

	@Override
	public final void onPhoneStatusChanged(PhoneStatus ps) {
		LogUtil.d("number:" + ps.number);
		setText(getView(), ps.number);
	}
}
