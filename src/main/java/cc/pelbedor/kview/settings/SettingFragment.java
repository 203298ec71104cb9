/*
 * Builds the settings screen entirely in code and holds state shared with the package's listeners.
 * onCreateView makes a scrolling vertical list under a full-screen overlay, which stays hidden
 * until LaunchSwitchListener shows an ad in it. onViewCreated fills the list with two card groups
 * from SettingItemFactory, which needs the inflater saved earlier. Listeners read and write the
 * package-private fields directly: clickLocked gates items that open screens, updateChecking gates
 * update checks, and adView and adContainer hold the ad.
 */
package cc.pelbedor.kview.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.skins.SkinManager;
import cc.pelbedor.kview.util.DeviceUtil;
import cc.pelbedor.kview.util.SettingItemFactory;

import com.google.android.gms.ads.NativeExpressAdView;

import org.xutils.common.util.LogUtil;

public final class SettingFragment extends BaseFragment {
	private Toast toast;
	SettingItemFactory settingViewBuilder;
	/**
	 * Row whose checked state the service start and stop callbacks refresh.
	 */
	LinearLayout launchCheckBox;
	private LinearLayout contentLayout;
	NativeExpressAdView adView;
	ViewGroup adContainer;
	/**
	 * True means no check is running; it starts true so the first tap can check.
	 */
	boolean updateChecking = true;
	private LayoutInflater inflater;
	/**
	 * Set by the listeners that open screens and by onPause, cleared in onResume; while it is set,
	 * those listeners ignore taps.
	 */
	boolean clickLocked = false;

	public SettingFragment() {
        super();
    }

	void showToast(@StringRes int resId){
		// Cancelling the previous toast makes the new message replace it at once instead of
		// queueing behind it.
		if(toast != null){
			toast.cancel();
		}
		toast = Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG);
		toast.show();
	}

	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request code 1 is the overlay permission screen
		if (requestCode == 1 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && Settings.canDrawOverlays(this.getActivity())) {
			LogUtil.i("window permission granted");
		}
	}

	public final void onAttach(Context context) {
		super.onAttach(context);
	}

	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("info", "SettingFragment flags:2621440");
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Saved for onViewCreated, which hands it to SettingItemFactory.
		this.inflater = inflater;
		RelativeLayout root = new RelativeLayout(this.getActivity());
		ScrollView scrollView = new ScrollView(this.getActivity());
		FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		this.contentLayout = new LinearLayout(this.getActivity());
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.contentLayout.setLayoutParams(contentParams);
		this.contentLayout.setBackgroundColor(this.getResources().getColor(R.color.setting_main_bg));
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.setLayoutParams(scrollParams);
		scrollView.addView(this.contentLayout);
		// The scroll view is added first and the overlay second, so the overlay draws on top when
		// it is visible.
		root.addView(scrollView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		this.adContainer = new RelativeLayout(this.getActivity());
		this.adContainer.setVisibility(View.GONE);
		// ARGB colour: black at alpha 0x4E (78 of 255), a dim backdrop behind the ad.
		this.adContainer.setBackgroundColor(Color.parseColor("#4e000000"));
		root.addView(this.adContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// A tap anywhere on the overlay closes it and destroys the ad.
		this.adContainer.setOnClickListener(new AdCloseListener(this));
		return root;
	}

	public final void onDestroyView() {
		// The ad view goes with the fragment's view; a later launch click builds a new one.
		if (this.adView != null) {
			this.adView.destroy();
			this.adView = null;
		}
		super.onDestroyView();
	}

	public final void onPause() {
		// Locking before super.onPause means taps that arrive while the fragment is leaving are
		// ignored.
		this.clickLocked = true;
		super.onPause();
	}

	public final void onResume() {
		super.onResume();
		// Unlocking here lets locked items work again once the user returns from a screen they
		// opened.
		this.clickLocked = false;
	}

	public final void onStop() {
		super.onStop();
	}

	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.settingViewBuilder = new SettingItemFactory(this.getActivity(), this.inflater);
		LinearLayout container = this.settingViewBuilder.initRectContainer(this.getActivity());
		// The initial check state comes from the service at view creation; later changes come
		// through the start and stop callbacks.
		boolean serviceStarted = SkinManager.isServiceStarted();
		this.launchCheckBox = this.settingViewBuilder.initCheckBoxLinear(this.getString(R.string.setting_set_launch_kview), R.drawable.setting_main_open_kview, serviceStarted, new LaunchSwitchListener(this));
		container.addView(this.launchCheckBox);
		container.addView(this.settingViewBuilder.initChildBtn(this.getString(R.string.setting_notify), R.drawable.setting_icon_notify, new NotificationClickListener(this)));
		// Shown only when DeviceUtil.isAndroidM() holds, to match AlertWindowClickListener, which
		// acts only on API M and up.
		if (DeviceUtil.isAndroidM()) {
			container.addView(this.settingViewBuilder.initChildBtn(this.getString(R.string.setting_alert_window), R.drawable.setting_icon_alert_window, new AlertWindowClickListener(this)));
		}

		this.contentLayout.addView(container);
		// The variable is reused for a second card holding about, update check and feedback.
		container = this.settingViewBuilder.initRectContainer(this.getActivity());
		container.addView(this.settingViewBuilder.initChildBtn(this.getString(R.string.setting_about), R.drawable.setting_icon_check_about, new AboutClickListener(this)));
		container.addView(this.settingViewBuilder.initChildBtn(this.getString(R.string.setting_check_update), R.drawable.setting_icon_check_update, new CheckUpdateClickListener(this)));
		container.addView(this.settingViewBuilder.initChildBtn(this.getString(R.string.setting_user_feedback), R.drawable.setting_icon_user_feedback, new FeedbackClickListener(this)));
		this.contentLayout.addView(container);
	}
}
