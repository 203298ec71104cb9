/*
 * Click handler that closes the ThemeActivity it was built with, whatever view was clicked.
 */
package cc.pelbedor.kview.activitys;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final ThemeActivity activity;

	FinishClickListener(ThemeActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
