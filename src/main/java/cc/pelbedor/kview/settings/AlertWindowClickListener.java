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
		// The lock is set only when the permission screen opens, and stays set until the next
		// onResume.
		if (!this.owner.clickLocked) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				this.owner.clickLocked = true;
				Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
				intent.setData(Uri.parse("package:" + x.app().getPackageName()));
				// Request code 1 is the one SettingFragment.onActivityResult checks.
				this.owner.startActivityForResult(intent, 1);
			}
		}

	}
}
