/*
 * Handles the three guide-dialog choices for ThemeActivity. Each choice stores a flag in
 * GuideSettings, then dismisses the activity's guideDialog and finishes the activity. Confirm
 * stores true and opens a store page, cancel stores false and opens a community page, and next
 * stores false without opening anything.
 */
package cc.pelbedor.kview.activitys;

import android.content.Intent;
import android.net.Uri;

import cc.pelbedor.kview.util.GuideSettings;
import cc.pelbedor.kview.util.GuideListener;

final class ThemeDialogListener implements GuideListener {
	final ThemeActivity activity;

	ThemeDialogListener(ThemeActivity activity) {
		super();
		this.activity = activity;
	}

	public final void doCancel() {
		GuideSettings.setGuideDialog(false);
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://plus.google.com/communities/100000000000000000000"));
		this.activity.startActivity(intent);
		// guideDialog must already be set on the activity when any choice arrives, or this call
		// throws.
		this.activity.guideDialog.dismiss();
		this.activity.finish();
	}

	public final void doConfirm() {
		GuideSettings.setGuideDialog(true);
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
		this.activity.startActivity(intent);
		this.activity.guideDialog.dismiss();
		this.activity.finish();
	}

	public final void doNext() {
		GuideSettings.setGuideDialog(false);
		this.activity.guideDialog.dismiss();
		this.activity.finish();
	}
}
