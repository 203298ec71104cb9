package cc.pelbedor.kview.activitys;

import android.view.View;

import cc.pelbedor.kview.utils.PermissionUtils;
import cc.pelbedor.kview.utils.prefs.GuidePrefs;
import cc.pelbedor.stats.StatsManager;

/**
 * Click handler for the welcome screen's overlay-permission button.
 */
final class WelcomeAlertWindowListener implements View.OnClickListener {
	final WelcomeGuide owner;

	WelcomeAlertWindowListener(WelcomeGuide guide) {
		super();
		this.owner = guide;
	}

	public final void onClick(View view) {
		// The guide step is saved before leaving for the permission screen.
		GuidePrefs.set_guide_step(2);
		StatsManager.onEvent("welcome_alert_window");
		// The open-main button checks this flag. It records that the request was made, not that
		// permission was granted.
		this.owner.alertWindowRequested = true;
		PermissionUtils.requestAlertWindowPermission(this.owner.context);
	}
}
