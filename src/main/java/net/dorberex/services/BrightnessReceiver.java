/*
 * Forwards each brightness broadcast to the controller's current status listener, using the float
 * extra "brightness", or 1 when the extra is absent.
 */
package net.dorberex.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BrightnessReceiver extends BroadcastReceiver {
	final CoverController owner;
	BrightnessReceiver(CoverController owner){
		super();
		this.owner = owner;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Nothing is forwarded while the controller has no listener.
		if (this.owner.listener != null) {
			this.owner.listener.onBrightnessChanged(intent.getFloatExtra("brightness", 1f));
        }
	}

}
