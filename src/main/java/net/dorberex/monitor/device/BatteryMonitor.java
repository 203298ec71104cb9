/*
 * Watches battery-changed broadcasts and passes the plug state and percentage to a BatteryListener
 * on the main thread. start registers a BatteryReceiver, which compares each broadcast with the
 * level and plugged fields here, updates them, and posts a BatteryTask through handler when either
 * differs. The task then reads those same fields. setCb casts to BatteryListener, so any other
 * Callback type throws ClassCastException.
 */
package net.dorberex.monitor.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import net.dorberex.monitor.Callback;
import net.dorberex.monitor.Monitor;

public class BatteryMonitor implements Monitor {
	private final Context mContext;
	private BroadcastReceiver receiver;
	BatteryListener listener;

	/**
	 * Last values seen, both starting at 0, so a first broadcast with plugged 0 and level 0
	 * triggers no callback.
	 */
	int level = 0;
	int plugged = 0;

	Handler handler;

	public BatteryMonitor(Context context) {
		mContext = context;
		this.handler = new Handler(context.getMainLooper());
	}

	@Override
	public void setCb(Callback cb) {
		this.listener = (BatteryListener) cb;
	}

	@Override
	public void start() {
		// Keeps a second start from registering a second receiver.
		if (receiver != null)
			return;

		receiver = new BatteryReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		mContext.registerReceiver(receiver, filter);
	}

	@Override
	public void stop() {
		if (receiver == null) {
			return;
		}

		mContext.unregisterReceiver(receiver);
		// Cleared so that a later start can register again.
		receiver = null;
	}
}
