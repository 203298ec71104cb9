/*
 * Update-check callback for SettingsMainActivity: a new version is stored in the activity's
 * updateInfo and shown through showUpdateResult, while a failure only clears updateInfo.
 */
package cc.pelbedor.kview.activitys;

import cc.pelbedor.updater.UpdateCallback;
import cc.pelbedor.updater.UpdateInfo;

final class UpdateCheckListener implements UpdateCallback {
	final SettingsMainActivity activity;

	UpdateCheckListener(SettingsMainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onNewVersion(UpdateInfo versionInfo) {
		this.activity.updateInfo = versionInfo;
		this.activity.showUpdateResult();
	}

	public final void onVersionCheckFail(int code, String message, String detail) {
		this.activity.updateInfo = null;
	}
}
