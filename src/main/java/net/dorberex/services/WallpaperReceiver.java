/*
 * Forwards the system's wallpaper-changed broadcast to the controller's current status listener,
 * and does nothing while the controller has no listener.
 */
package net.dorberex.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WallpaperReceiver extends BroadcastReceiver {
	final CoverController owner;
	
	WallpaperReceiver(CoverController owner){
		super();
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (this.owner.listener != null) {
			owner.listener.onWallpagerChanged();
        }
	}

}
