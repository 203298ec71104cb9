package cc.pelbedor.kview.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.xutils.x;

/**
 * Opens this app's overlay-permission screen on Android M and later.
 */
final class AlertWindowClickListener implements View.OnClickListener {
	final SettingFragment owner;

	AlertWindowClickListener(SettingFragment fragment) {
		super();
		this.owner = fragment;
	}

	public final void onClick(View view) {
		// The lock is set even below API 23. In that case it stays set until the next onResume.
		if (!this.owner.clickLocked) {
			this.owner.clickLocked = true;
			if (android.os.Build.VERSION.SDK_INT >= 23) {
				Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
				intent.setData(Uri.parse("package:" + x.app().getPackageName()));
				// Request code 1 is the one SettingFragment.onActivityResult checks.
				this.owner.startActivityForResult(intent, 1);
			}
		}

	}
}
