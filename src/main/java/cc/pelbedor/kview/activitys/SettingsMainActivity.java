/*
 * Settings screen with two tabs, skin and system settings, each shown as a fragment in one
 * container. A tab click detaches the visible fragment, then adds or reattaches the fragment
 * stored under the tab view's id as its tag. onCreate builds the tabs, shows the skin tab first,
 * starts an update check and begins loading an interstitial ad. When updateInfo is set, a dialog
 * is shown on resume. Back first pops the visible fragment's child back stack before the activity
 * itself handles it.
 */
package cc.pelbedor.kview.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.pelbedor.kview.common.App;
import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.settings.BaseFragment;
import cc.pelbedor.kview.settings.SettingFragment;
import cc.pelbedor.kview.settings.SkinGridFragment;
import cc.pelbedor.kview.util.DeviceUtil;
import cc.pelbedor.kview.util.DialogFactory;
import cc.pelbedor.updater.UpdateChecker;
import cc.pelbedor.updater.UpdateInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

public class SettingsMainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * The fragment now attached in the container, or null before the first one is shown. It is
	 * compared by identity, so clicking the tab that is already showing changes nothing.
	 */
	private BaseFragment	lastFragment;
	private LinearLayout systemSetTab;
	private LinearLayout themeTab;
	/**
	 * Tag of the last clicked tab: its view id as a decimal string, the same string that its
	 * fragment is registered under.
	 */
	private String checkedTabTag;
	/**
	 * Update-check result read by showUpdateResult; null means there is nothing to show.
	 */
	public UpdateInfo updateInfo = null;
	InterstitialAd interstitialAd;
	/**
	 * At most one AdHideTimer is held; loadInterstitialAd cancels the old one before it starts a
	 * new one.
	 */
	private CountDownTimer countDownTimer;
	
	 /**
	  * An ad is requested only when none is loading or loaded, so repeat calls do not stack
	  * requests. The timer restarts on every call. interstitialAd must already exist, because it
	  * is used without a null check.
	  */
	 final void loadInterstitialAd() {
	        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
	            AdRequest adRequest = App.createAdRequest();
	            interstitialAd.loadAd(adRequest);
	        }
	        if (countDownTimer != null) {
	            countDownTimer.cancel();
	        }
	        countDownTimer = new AdHideTimer(this);
	        countDownTimer.start();
	    }

	/**
	 * Resets both tabs to their selector image and color, then paints the tab whose id is given
	 * with its pressed image and color. An id that matches neither tab leaves both reset.
	 */
	@SuppressLint("ResourceAsColor")
	private void updateTabSelection(int index) {
		setTabState(R.drawable.setting_main_tab_set_selector, R.drawable.tab_color_selector, systemSetTab);
		setSelectedTabState(R.drawable.setting_main_tab_theme_selector, R.drawable.tab_color_selector, themeTab);
		switch (index) {
		case R.id.rbo_theme: {
			setSelectedTabState(R.drawable.setting_tab_theme_pressed, R.color.tab_color_pressed, themeTab);
			break;
		}
		case R.id.rbo_system_set: {
			setTabState(R.drawable.setting_tab_set_pressed, R.color.tab_color_pressed, systemSetTab);
			break;
		}
		}
	}

	/**
	 * Expects the tab's child 0 to be an ImageView and child 1 a TextView; used for the system
	 * tab.
	 */
	private void setTabState(int resImg, int resColor, LinearLayout setTab) {
		ImageView img = (ImageView) setTab.getChildAt(0);
		img.setImageResource(resImg);
		TextView textView = (TextView) setTab.getChildAt(1);
		int color = getResources().getColor(resColor);
		textView.setTextColor(color);
	}

	// Shows the interstitial if it is ready, otherwise requests a new one.
	static void showInterstitialAd(SettingsMainActivity activity) {
		if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
		} else {
			activity.loadInterstitialAd();
		}
	}

	/**
	 * Like setTabState, but for a tab whose image sits inside a RelativeLayout at child 0; used
	 * for the theme tab.
	 */
	private void setSelectedTabState(int resImg, int resColor, LinearLayout toTab) {
		RelativeLayout rl = (RelativeLayout) toTab.getChildAt(0);
		ImageView img = (ImageView) rl.getChildAt(0);
		img.setImageResource(resImg);
		TextView textView = (TextView) toTab.getChildAt(1);
		int color = getResources().getColor(resColor);
		textView.setTextColor(color);

	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this screen.
	 */
	public static void startSettingsMainActivity(Context context) {

		Intent intent = new Intent(context, SettingsMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Adding NEW_TASK again changes nothing, because setFlags already set it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Shows SkinGridFragment, reusing one already registered under the tag instead of creating a
	 * new one: a reused one is attached, as a tab click does, since the manager already holds it.
	 * Any exception closes the activity.
	 */
	public void attachFristFragment() {
		try {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// The tag is the theme tab's id as a decimal string, the same one onClick builds, so a
			// later tab click finds this fragment.
			BaseFragment mFragment = (BaseFragment) getSupportFragmentManager()
					.findFragmentByTag(R.id.rbo_theme + "");

			boolean isNew = mFragment == null;
			if (isNew)
				mFragment = new SkinGridFragment();
			mFragment.setContext(this);
			// After a configuration change the manager restores the settings tab too; it is put
			// away below like a tab left by a click, so only the highlighted skin tab shows.
			if (lastFragment == null)
				lastFragment = (BaseFragment) getSupportFragmentManager()
						.findFragmentByTag(R.id.rbo_system_set + "");

			// When the skin fragment is already current, nothing is detached or added, and the
			// commit is empty.
			if (mFragment != lastFragment) {
				if (lastFragment != null)
					fragmentTransaction.detach(lastFragment);

				if (isNew)
					fragmentTransaction.add(R.id.layout_container, mFragment,
							R.id.rbo_theme + "");
				else
					fragmentTransaction.attach(mFragment);
				lastFragment = mFragment;
			}
			fragmentTransaction.commit();
			// Applies the commit at once, so the fragment is in place before onCreate continues.
			getSupportFragmentManager().executePendingTransactions();
		} catch (Exception e) {
			finish();
		}

	}

	/**
	 * Must run after setContentView, because it looks up the tab views. Both tabs route clicks to
	 * onClick, and the skin tab is painted as selected to match the fragment that
	 * attachFristFragment shows.
	 */
	public void initUI() {

		systemSetTab = (LinearLayout) findViewById(R.id.rbo_system_set);
		themeTab = (LinearLayout) findViewById(R.id.rbo_theme);

		systemSetTab.setOnClickListener(this);
		themeTab.setOnClickListener(this);
		updateTabSelection(R.id.rbo_theme);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rbo_system_set:
		case R.id.rbo_theme: {

			int viewId = v.getId();
			Log.i("info", "onTabItemClicked() -- checkedId:" + viewId);

			checkedTabTag = viewId + "";

			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

			boolean isNew = false;
			BaseFragment mFragment = (BaseFragment) getSupportFragmentManager()
					.findFragmentByTag(viewId + "");
			// On a lookup miss, a new fragment is built for whichever of the two tabs was clicked.
			if (mFragment == null) {

				switch (viewId) {

				case R.id.rbo_theme: {

					mFragment = new SkinGridFragment();

					Log.i("info", "onTabItemClicked() -- \u521d\u59cb\u5316AboutKviewFragement");
					isNew = true;
					break;
				}
				case R.id.rbo_system_set: {
					Log.i("info", "onTabItemClicked() -- \u521d\u59cb\u5316mainFragment");
					mFragment = new SettingFragment();
					isNew = true;
					break;
				}
				}
			}

			if (mFragment == null)
				Toast.makeText(this, "No tab known for tag " + viewId, Toast.LENGTH_SHORT).show();
			else {

				mFragment.setContext(this);

				Log.i("info", "addNewFragement() -- isNew:" + isNew);

				if (mFragment != lastFragment) {

					if (lastFragment != null) {
						Log.i("info", "addNewFragement() -- mLastFragment \u4e0d\u4e3a\u7a7a\uff0c\u6240\u4ee5\u9700\u8981\u5148\u5c06\u5b83\u79fb\u9664");
						// Detach, rather than remove, keeps the old fragment registered under its
						// tag, so the next click on its tab finds it and reattaches it.
						fragmentTransaction.detach(lastFragment);
					}

					if (isNew) {
						Log.i("info", "addNewFragement() -- \u65b0\u7684Fragment,\u8c03\u7528add\u65b9\u6cd5");
						fragmentTransaction.add(R.id.layout_container, mFragment, checkedTabTag);
					} else {
						Log.i("info", "addNewFragement() -- \u4e0d\u662f\u65b0\u7684Fragment,\u8c03\u7528attach\u65b9\u6cd5");
						fragmentTransaction.attach(mFragment);
					}
					lastFragment = mFragment;
				}
				fragmentTransaction.commit();

				// Applies the transaction synchronously instead of on a later pass of the main
				// loop.
				getSupportFragmentManager().executePendingTransactions();

			}
			// The highlight moves to the clicked tab even when no fragment was found.
			updateTabSelection(v.getId());

			break;
		}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceUtil.setTranslucentStatus(getWindow());
		setContentView(R.layout.settings_main_activity);

		initUI();
		attachFristFragment();
		// The outcome of the update check arrives through UpdateCheckListener.
		UpdateChecker.checkUpdate(new UpdateCheckListener(this));

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_unit_id));
		loadInterstitialAd();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * When the child back stack has entries, one is popped and the fragment's back listener is
	 * told. Returning without calling super means the default back handling does not run for this
	 * press. Otherwise the normal handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && lastFragment != null) {

			if (lastFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
				lastFragment.getChildFragmentManager().popBackStack();
				if (lastFragment.getOnBackStatckListener() != null)
					lastFragment.getOnBackStatckListener().onBack();

				return false;
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		showUpdateResult();
	}

	/**
	 * Called from onResume, so while updateInfo stays set the dialog can reappear each time the
	 * activity returns. Type 1 shows nothing. Any other type shows the summary rendered from HTML,
	 * with an update button wired to UpdateDialogClickListener.
	 */
	public void showUpdateResult() {

		if (updateInfo == null || this.isFinishing())
			return;

		if (updateInfo.type != 1) {
			// status 3 makes the dialog non-cancelable and without a cancel button
			AlertDialog.Builder ad = DialogFactory.getAlert(this)
					.setCancelable(updateInfo.type == 3 ? false : true).setMessage(Html.fromHtml(updateInfo.summary))
					.setPositiveButton(R.string.setting_update_right_now, new UpdateDialogClickListener(this));
			if (updateInfo.type != 3) {
				ad.setNegativeButton(R.string.label_cancel, null);
			}
			ad.show();
		}
	}

}
