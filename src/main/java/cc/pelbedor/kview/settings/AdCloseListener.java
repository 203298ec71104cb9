/*
 * Closes the ad overlay. It destroys and drops the current ad view if there is one, then empties
 * and hides the container.
 */
package cc.pelbedor.kview.settings;

import android.view.View;

final class AdCloseListener implements View.OnClickListener {
	final SettingFragment owner;

	AdCloseListener(SettingFragment fragment) {
		super();
		this.owner = fragment;
	}

	public final void onClick(View view) {
		if (this.owner.adView != null) {
			this.owner.adView.destroy();
			this.owner.adView = null;
		}

		this.owner.adContainer.removeAllViews();
		this.owner.adContainer.setVisibility(View.GONE);
	}
}
