/*
 * Callback for an update check started from SettingFragment. Both outcomes set updateChecking back
 * to true so a later tap can check again. A new version is stored in the activity and shown. A
 * failure clears the stored info and picks a toast from the return code.
 */
package cc.pelbedor.kview.settings;

import cc.pelbedor.http.HttpClient;
import cc.pelbedor.kview.activitys.SettingsMainActivity;
import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.updater.UpdateCallback;
import cc.pelbedor.updater.UpdateInfo;

final class UpdateCheckCallback implements UpdateCallback {
	final SettingFragment settingFragment;
	final SettingsMainActivity activity;

	UpdateCheckCallback(SettingFragment fragment, SettingsMainActivity activity) {
		super();
		this.settingFragment = fragment;
		this.activity = activity;
	}

	public final void onNewVersion(UpdateInfo versionInfo) {
		this.settingFragment.updateChecking = true;
		this.activity.updateInfo = versionInfo;
		this.activity.showUpdateResult();
	}

	public final void onVersionCheckFail(int code, String message, String detail) {
		// Each matched case below calls showToast again, which cancels this app-name toast, so it
		// stays visible only for codes not listed.
		this.settingFragment.showToast(R.string.app_name);
		this.settingFragment.updateChecking = true;
		this.activity.updateInfo = null;
		switch (code) {
			// No data, and success without a newer version, both mean no update.
			case HttpClient.RET_NO_DATA:
			case HttpClient.RET_SUCCESS: {
				this.settingFragment.showToast(R.string.updater_no_update);
				break;
			}

			case HttpClient.RET_SERVER_ERROR: {
				this.settingFragment.showToast(R.string.updater_service_error);
				break;
			}
			case HttpClient.RET_CANCELLED: {
				this.settingFragment.showToast(R.string.updater_cancelled);
				break;
			}
			case HttpClient.RET_PARSE_ERROR: {
				this.settingFragment.showToast(R.string.updater_parse_error);
				break;
			}
			case HttpClient.RET_NO_WIFI: {
				this.settingFragment.showToast(R.string.updater_no_wifi);
				break;
			}
			case HttpClient.RET_NO_NETWORK: {
				this.settingFragment.showToast(R.string.updater_no_network);
				break;
			}
		}
	}
}
