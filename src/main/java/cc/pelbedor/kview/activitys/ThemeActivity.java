/*
 * Preview screen for one skin, passed in the intent along with a list position. A fixed skin shows
 * its preview image. A free-background skin shows the current wallpaper, a wallpaper chooser
 * button and a receiver for wallpaper changes, plus a guide overlay on the first visit. Applying
 * the skin goes through SkinManager and then closes the screen. The "isFirstIn" flag in the
 * "first_pref" preferences is cleared when the overlay is dismissed by tapping its image or
 * pressing back.
 */
package cc.pelbedor.kview.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.skins.SkinInfo;
import cc.pelbedor.kview.skins.SkinManager;
import cc.pelbedor.kview.util.DeviceUtil;
import cc.pelbedor.kview.util.GuideDialog;
import cc.pelbedor.kview.util.GuideSettings;
import cc.pelbedor.stats.StatsManager;

import com.umeng.analytics.MobclickAgent;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ThemeActivity extends BaseActivity implements View.OnClickListener {
	ImageView previewImage;
	private SkinInfo	skinInfo;
	WallpaperReceiver wallpaperReceiver;
	private int position;
	private LinearLayout firstGuideLayout;
	/**
	 * Re-read from sharedPrefs at each check, so it follows the stored value.
	 */
	private Boolean isFirstIn;
	SharedPreferences sharedPrefs;
	GuideDialog guideDialog;
	/**
	 * NEW_TASK lets a non-activity context start this screen. info must not be null, because
	 * onCreate reads it back and uses it without a check.
	 */
	public static void startThemeActivity(Context context, SkinInfo info, int imagePosition) {

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, ThemeActivity.class);
		intent.putExtra("theme", info);
		intent.putExtra("position", imagePosition);
		context.startActivity(intent);
	}

	@Override
	protected final void initHeader() {
		super.initHeader();
		setBackButton(new FinishClickListener(this));
		if(header!=null)
			header.setTitle("");
	}
	
	@Override
	public void onBackPressed() {
		if(firstGuideLayout!=null&&firstGuideLayout.getVisibility()==View.VISIBLE){
			isFirstIn = sharedPrefs.getBoolean("isFirstIn", true);
			if(isFirstIn){
			sharedPrefs.edit().putBoolean("isFirstIn", false).apply();
			firstGuideLayout.setVisibility(View.GONE);
			}
		}else{
		super.onBackPressed();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.theme_custom_btn_apply:
		case R.id.theme_not_custom_btn_apply:
			// The skin is applied first, so it is set whichever way the screen later closes.
			SkinManager.applySkin(this, skinInfo);
			// The guide dialog is skipped when the locale language ends with "zh" or GuideSettings
			// reports it shown. Either way the screen finishes, after a ThemeDialogListener choice in
			// the guide case.
			String language=x.app().getResources().getConfiguration().locale.getLanguage();
			if (!language.endsWith("zh")
					&& !GuideSettings.getGuideDialog()) {

		
				guideDialog = new GuideDialog(this);
				// Not cancelable, so only its buttons and image dismiss it and close the screen.
				guideDialog.setCancelable(false);
				guideDialog.show();
				guideDialog.setClicklistener(new ThemeDialogListener(this));
			       }else {
					finish();
				  }
		
			break;

		case R.id.theme_custom_btn_setting:
			// Wraps SET_WALLPAPER in a chooser, so the user picks the app that sets the wallpaper,
			// under a title taken from resources.
			Intent setWallpaper = new Intent("android.intent.action.SET_WALLPAPER");
			Intent pickWallpaper = new Intent("android.intent.action.CHOOSER");
			pickWallpaper.putExtra("android.intent.extra.INTENT", setWallpaper);
			pickWallpaper.putExtra("android.intent.extra.TITLE",
				getResources().getString(R.string.theme_custom_extra_title));

			startActivity(pickWallpaper);
			break;

		case R.id.theme_first_img:

			// Same effect as back while the overlay shows: clears the flag and hides the overlay.
			isFirstIn = sharedPrefs.getBoolean("isFirstIn", true);
			if (isFirstIn) {
				sharedPrefs.edit().putBoolean("isFirstIn", false).apply();
				firstGuideLayout.setVisibility(View.GONE);
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Translucent status and navigation bar flags exist only from KitKat (API 19).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_theme);
		// Falls back to 2 when the extra is absent.
		position = getIntent().getIntExtra("position", 2);
		skinInfo = (SkinInfo) getIntent().getParcelableExtra("theme");
		sharedPrefs = getSharedPreferences("first_pref", MODE_PRIVATE);
		initHeader();
		previewImage = (ImageView) findViewById(R.id.theme_img);
		isFirstIn = sharedPrefs.getBoolean("isFirstIn", true);
		firstGuideLayout=(LinearLayout) findViewById(R.id.theme_first_ll);
	LinearLayout ll_wallpaper_set_time=(LinearLayout) findViewById(R.id.linear_theme_wallpaper_time);
	LinearLayout custom_ll=(LinearLayout) findViewById(R.id.theme_custom_ll);
	LinearLayout not_custom_ll=(LinearLayout) findViewById(R.id.theme_not_custom_ll);
	// Fixed skin: the overlay and custom controls are hidden, the time row keeps its space but is
	// invisible, and xUtils loads the preview at 720x1280.
	if (!skinInfo.isFreebg()) {
		firstGuideLayout.setVisibility(View.GONE);
		custom_ll.setVisibility(View.GONE);
		ll_wallpaper_set_time.setVisibility(View.INVISIBLE);
		not_custom_ll.setVisibility(View.VISIBLE);
		ImageOptions options = new ImageOptions.Builder()
		.setSize(720, 1280)
		.build();
		x.image().bind(previewImage, skinInfo.getPreview(), options);
	} else {
 
		StatsManager.onEvent("theme_free_change_style");
		// First visit: the overlay is raised above its siblings, and its image becomes the tap
		// target that dismisses it.
		if (isFirstIn) {
			firstGuideLayout.setVisibility(View.VISIBLE);
			firstGuideLayout.bringToFront();
			findViewById(R.id.theme_first_img).setOnClickListener(this);
		} else {
			firstGuideLayout.setVisibility(View.GONE);
		}
		custom_ll.setVisibility(View.VISIBLE);
		ll_wallpaper_set_time.setVisibility(View.VISIBLE);
		not_custom_ll.setVisibility(View.GONE);
		Bitmap wallpaper =DeviceUtil.getWallpaperDrawable(this);
		previewImage.setImageBitmap(wallpaper);
		// Registered on the application context, and unregistered in onDestroy. The null check
		// stops this instance from registering twice.
		if(wallpaperReceiver==null){
			wallpaperReceiver=new WallpaperReceiver(this, getApplication());
			IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
			getApplication().registerReceiver(wallpaperReceiver, intentFilter);
		}
	}
		// These listeners are set in both branches, including on buttons hidden for this skin
		// type. Taps on the preview fall to onClick's default case and do nothing.
		previewImage.setOnClickListener(this);
		findViewById(R.id.theme_custom_btn_apply).setOnClickListener(this);
		findViewById(R.id.theme_custom_btn_setting).setOnClickListener(this);
		findViewById(R.id.theme_not_custom_btn_apply).setOnClickListener(this);

	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wallpaperReceiver != null)
			getApplication().unregisterReceiver(wallpaperReceiver);
		Log.i(getClass().getSimpleName(), "onDestroy()");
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
	}
	
	
}
