package cc.pelbedor.kview.settings;

import android.view.View;
import android.widget.Toast;

import cc.pelbedor.kview.activitys.SettingsMainActivity;
import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.stats.StatsManager;
import cc.pelbedor.updater.UpdateChecker;

/**
 * Update item click.
 */
final class CheckUpdateClickListener implements View.OnClickListener {
	final SettingFragment owner;

	CheckUpdateClickListener(SettingFragment fragment) {
		super();
		this.owner = fragment;
	}

	public final void onClick(View view) {
		// A check starts only while updateChecking is true, and clears it while it runs.
		// UpdateCheckCallback sets it back to true on both outcomes.
		if (!this.owner.updateChecking) {
			this.owner.showToast(R.string.updater_checking);
		} else {
			SettingsMainActivity activity = (SettingsMainActivity)this.owner.getActivity();
			Toast.makeText(activity,R.string.setting_about_checking,Toast.LENGTH_SHORT).show();
			this.owner.updateChecking = false;
			UpdateChecker.checkUpdate(new UpdateCheckCallback(this.owner, activity));
		}

		// Logged on every click, whether or not a check started.
		StatsManager.onEvent("check_update");
	}
}
