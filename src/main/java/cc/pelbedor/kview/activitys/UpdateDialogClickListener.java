package cc.pelbedor.kview.activitys;

import android.content.DialogInterface;
import android.text.TextUtils;

import cc.pelbedor.updater.UpdateChecker;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	final SettingsMainActivity activity;

	UpdateDialogClickListener(SettingsMainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Opens primaryUrl if it is non-empty, otherwise fallbackUrl. With no info, or both URLs
	 * empty, the click does nothing.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		if (this.activity.updateInfo != null) {
			if (!TextUtils.isEmpty(this.activity.updateInfo.primaryUrl)) {
				UpdateChecker.openWeb(this.activity.updateInfo.primaryUrl);
			} else if (!TextUtils.isEmpty(this.activity.updateInfo.fallbackUrl)) {
				UpdateChecker.openWeb(this.activity.updateInfo.fallbackUrl);
			}
		}
	}
}
