/*
 * Shows an about screen with the installed app's version under a header that has a back button.
 * onCreate makes the status bar translucent, inflates the layout and wires the header, then fills
 * the version label from getVersionText. That method reads the package's versionName and shortens
 * a four-part version to three parts.
 */
package cc.pelbedor.kview.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.util.DeviceUtil;

import org.xutils.common.util.LogUtil;

/**
 * 关于镜像
 */
public class AboutKviewActivity extends BaseActivity {

	private String getVersionText() {
		try {
			String version = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			if (TextUtils.isEmpty(version))
				version = "1.0";
			// The dot is escaped because split takes a regular expression; an unescaped "." would
			// match every character.
			String[] versionArr = version.split("\\.");
			if (versionArr.length == 4) {
				version = version.substring(0, version.lastIndexOf("."));
			}
			return "v" + version;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.d(e.getMessage());
		}
		// Reached only when the package lookup throws, so the label still shows a version.
		return "v1.0";
	}

	public static void startAboutKviewActivity(Context ctxt) {
		Intent intent = new Intent();
		intent.setClass(ctxt, AboutKviewActivity.class);
		// NEW_TASK lets callers start this screen from a non-Activity context such as a service or
		// the application.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctxt.startActivity(intent);
	}

	@Override
	protected final void initHeader() {
		super.initHeader();
		setBackButton(new AboutKviewFinishListener(this));
		this.setTitle(R.string.setting_about_kview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceUtil.setTranslucentStatus(getWindow());
		setContentView(R.layout.about_kview_layout);
		initHeader();
		TextView tvVn = (TextView) findViewById(R.id.label_vn);
		tvVn.setText(getVersionText());
	}
}
