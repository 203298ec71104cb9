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
	 * Opens link if it is non-empty, otherwise url. With no info, or both URLs
	 * empty, the click does nothing.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		if (this.activity.updateInfo != null) {
			if (!TextUtils.isEmpty(this.activity.updateInfo.link)) {
				UpdateChecker.openWeb(this.activity.updateInfo.link);
			} else if (!TextUtils.isEmpty(this.activity.updateInfo.url)) {
				UpdateChecker.openWeb(this.activity.updateInfo.url);
			}
		}
	}
}
