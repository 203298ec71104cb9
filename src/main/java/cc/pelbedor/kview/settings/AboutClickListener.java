/*
 * Opens the about screen and logs an event under the shared clickLocked flag. The flag is set
 * first, so further taps are ignored until SettingFragment.onResume clears it.
 */
package cc.pelbedor.kview.settings;

import android.view.View;

import cc.pelbedor.kview.activitys.AboutKviewActivity;
import cc.pelbedor.stats.StatsManager;

final class AboutClickListener implements View.OnClickListener {
	final SettingFragment owner;

	AboutClickListener(SettingFragment fragment) {
		super();
		this.owner = fragment;
	}

	public final void onClick(View view) {
		if (!this.owner.clickLocked) {
			this.owner.clickLocked = true;
			StatsManager.onEvent("about_magic_mirror");
			AboutKviewActivity.startAboutKviewActivity(this.owner.getActivity());
		}
	}
}
