/*
 * Handles taps on the launch toggle in SettingFragment. Each tap first replaces any ad with a new
 * 280 dp native ad, centred in the dimmed overlay and loaded. It then toggles the skin service. On
 * API M or later, with no overlay permission and no running service, it only shows a toast. A
 * running service is stopped; otherwise one is started. The callbacks update the check box.
 */
package cc.pelbedor.kview.settings;

import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cc.pelbedor.kview.common.App;
import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.skins.SkinManager;
import cc.pelbedor.kview.util.DeviceUtil;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

final class LaunchSwitchListener implements View.OnClickListener {
	final SettingFragment owner;

	LaunchSwitchListener(SettingFragment fragment) {
		super();
		this.owner = fragment;
	}

	public final void onClick(View view) {
		this.owner.adContainer.removeAllViews();
		// The previous ad is destroyed before the field is overwritten; the container was already
		// emptied above.
		if (this.owner.adView != null) {
			this.owner.adView.destroy();
		}

		this.owner.adView = new NativeExpressAdView(this.owner.getActivity());
		this.owner.adView.setAdUnitId(this.owner.getString(R.string.native_ad_unit_id));
		this.owner.adView.setAdSize(new AdSize(280, 280));
		this.owner.adView.setBackgroundColor(Color.WHITE);
		// The 290 dp box holds the 280 dp ad.
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(DeviceUtil.dip2px(this.owner.getActivity(), 290), DeviceUtil.dip2px(this.owner.getActivity(), 290));
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.owner.adContainer.setVisibility(View.VISIBLE);
		this.owner.adContainer.addView(this.owner.adView, adParams);
		this.owner.adView.loadAd(App.createAdRequest());
		// Only a start needs overlay permission; a running service can be stopped without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this.owner.getActivity()) && !SkinManager.isServiceStarted()) {
			Toast.makeText(this.owner.getActivity(), R.string.welcome_allow_alert_window, Toast.LENGTH_SHORT).show();
		} else if (SkinManager.isServiceStarted()) {
			SkinManager.stopService(this.owner.getActivity(), new ServiceStopCallback(this));
		} else {
			SkinManager.startService(this.owner.getActivity(), new ServiceStartCallback(this));
		}

	}
}
