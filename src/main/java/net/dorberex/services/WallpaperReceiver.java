package net.dorberex.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WallpaperReceiver extends BroadcastReceiver {
	final CoverController owner;
	
	WallpaperReceiver(CoverController pthis){
		super();
		owner = pthis;
	}

	@Override
	public final void onReceive(Context arg0, Intent arg1) {
		if (this.owner.listener != null) {
			owner.listener.onWallpagerChanged();
        }
	}

}
