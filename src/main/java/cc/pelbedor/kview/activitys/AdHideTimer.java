/*
 * Waits 100 ms, then asks SettingsMainActivity to show its interstitial ad; the 50 ms ticks do
 * nothing.
 */
package cc.pelbedor.kview.activitys;

import android.os.CountDownTimer;

final class AdHideTimer extends CountDownTimer {
	final SettingsMainActivity activity;

	AdHideTimer(SettingsMainActivity activity) {
		super(100, 50);
		this.activity = activity;
	}

	public final void onFinish() {
		SettingsMainActivity.showInterstitialAd(this.activity);
	}

	public final void onTick(long millisUntilFinished) {
	}
}
