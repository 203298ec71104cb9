/*
 * Launch screen that requests permissions and makes the status and navigation bars translucent on
 * KitKat and later. On first use it shows the welcome pager; otherwise it starts the settings main
 * screen and finishes. When the pager is shown, onResume reads the saved guide step and moves to
 * page 1 or 2, so the guide resumes where the user left it.
 */
package cc.pelbedor.kview.activitys;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.util.Permissions;
import cc.pelbedor.kview.settings2.SystemSettings;
import cc.pelbedor.kview.settings2.UserSettings;

import com.umeng.analytics.MobclickAgent;

/**
 * 首次登录界面
 * 
 * 
 */
public class KviewAppMainActivity extends Activity {

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Permissions.doRequest(this);
		// 沉浸
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		if (!SystemSettings.isUsed()) {
			View startPage = LinearLayout.inflate(this, R.layout.welcome, null);
			/**
			 * 注意 代码默认情况下 width height都是wrap_wrap，而在xml中则有所不同
			 */
			startPage.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			setContentView(startPage);
			viewPager = (ViewPager) findViewById(R.id.viewflow);
			viewPager.setBackgroundResource(R.color.black);
			// The activity is passed twice, as both arguments of the adapter's constructor.
			WelcomePagerAdapter adapter = new WelcomePagerAdapter(this, this);
			viewPager.setAdapter(adapter);
		} else {
			SettingsMainActivity.startSettingsMainActivity(this);
			// finish removes this screen from the back stack, so Back from settings does not
			// return to it.
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// viewPager is assigned only on the first-use path. On the other path this code depends on
		// the step being neither 1 nor 2.
		if (UserSettings.get_guide_step() == 1) {
			viewPager.setCurrentItem(1);
		} else if (UserSettings.get_guide_step() == 2) {
			viewPager.setCurrentItem(2);
		}
		MobclickAgent.onResume(this);
	}
}
