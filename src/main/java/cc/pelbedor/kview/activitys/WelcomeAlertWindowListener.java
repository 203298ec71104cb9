/*
 * Welcome-page button that records guide step 2 and logs an event. It sets the adapter's loaded
 * flag, which WelcomeOpenMainListener reads, then requests the alert-window permission through the
 * adapter's context.
 */
package cc.pelbedor.kview.activitys;

import android.view.View;

import cc.pelbedor.kview.util.DeviceUtil;
import cc.pelbedor.kview.settings2.UserSettings;
import cc.pelbedor.stats.StatsManager;

final class WelcomeAlertWindowListener implements View.OnClickListener {
	final WelcomePagerAdapter owner;

	WelcomeAlertWindowListener(WelcomePagerAdapter guide) {
		super();
		this.owner = guide;
	}

	public final void onClick(View view) {
		UserSettings.set_guide_step(2);
		StatsManager.onEvent("welcome_alert_window");
		this.owner.loaded = true;
		DeviceUtil.requestAlertWindowPermission(this.owner.context);
	}
}
