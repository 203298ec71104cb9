/*
 * Logs an event and calls SettingsLauncher.TosetOpenNotification under the shared clickLocked
 * flag; taps are ignored until SettingFragment.onResume clears the lock.
 */
package cc.pelbedor.kview.settings;

import android.view.View;

import cc.pelbedor.kview.util.SettingsLauncher;
import cc.pelbedor.stats.StatsManager;

final class NotificationClickListener implements View.OnClickListener {
	final SettingFragment owner;

	NotificationClickListener(SettingFragment fragment) {
		super();
		this.owner = fragment;
	}

	public final void onClick(View view) {
		if (!this.owner.clickLocked) {
			this.owner.clickLocked = true;
			StatsManager.onEvent("open_notification");
			SettingsLauncher.TosetOpenNotification();
		}
	}
}
