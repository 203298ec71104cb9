/*
 * Opens the feedback screen under the shared clickLocked flag, which stays set until
 * SettingFragment.onResume clears it, so repeated taps open it once.
 */
package cc.pelbedor.kview.settings;

import android.view.View;

import cc.pelbedor.kview.activitys.FeedBackActivity;

final class FeedbackClickListener implements View.OnClickListener {
	final SettingFragment owner;

	FeedbackClickListener(SettingFragment fragment) {
		super();
		this.owner = fragment;
	}

	public final void onClick(View view) {
		if (!this.owner.clickLocked) {
			this.owner.clickLocked = true;
			FeedBackActivity.startFeedBackActivity(this.owner.getActivity());
		}

	}
}
