/*
 * Posts the AnalogClockWidget's run() on the shared handler at each broadcast; run() clears
 * pending copies itself.
 */
package net.dorberex.kvs.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeChangeReceiver extends BroadcastReceiver {
	final AnalogClockWidget widget;

	public final void onReceive(Context context, Intent intent) {
		ViewWidget.handler.post(this.widget);
	}

	TimeChangeReceiver(AnalogClockWidget w) {

		widget = w;
	}
}
