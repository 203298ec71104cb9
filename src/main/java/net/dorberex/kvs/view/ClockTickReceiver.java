/*
 * Broadcast receiver that forwards every broadcast it gets to its ClockView as a repaint request,
 * without looking at the intent.
 */
package net.dorberex.kvs.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClockTickReceiver extends BroadcastReceiver {
	final ClockView owner;
	
	ClockTickReceiver(ClockView owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.owner.scheduleUpdate();
	}
}
