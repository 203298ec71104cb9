/*
 * Welcome-page button that leaves the guide for the settings screen. When DeviceUtil.isAndroidM()
 * holds, it only shows a toast until the alert-window button has set the adapter's loaded flag.
 * Otherwise it marks the app as used, starts SettingsMainActivity and finishes the welcome
 * activity.
 */
package cc.pelbedor.kview.activitys;

import android.view.View;
import android.widget.Toast;

import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.util.DeviceUtil;
import cc.pelbedor.kview.settings2.SystemSettings;
import cc.pelbedor.stats.StatsManager;

final class WelcomeOpenMainListener implements View.OnClickListener {
	final WelcomePagerAdapter owner;

	WelcomeOpenMainListener(WelcomePagerAdapter guide) {
		super();
		this.owner = guide;
	}

	public final void onClick(View view) {
		StatsManager.onEvent("welcome_open_main");
		if (DeviceUtil.isAndroidM() && !this.owner.loaded) {
			Toast.makeText(this.owner.context, R.string.welcome_allow_alert_window, Toast.LENGTH_SHORT).show();
		} else {
			SystemSettings.setUsed(true);
			SettingsMainActivity.startSettingsMainActivity(this.owner.activity);
			this.owner.activity.finish();
		}
	}
}
