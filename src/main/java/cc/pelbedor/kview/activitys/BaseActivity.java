/*
 * Base for the app's screens. It owns the optional Header2 title bar, registers a receiver for the
 * system close-dialogs broadcast in onCreate, and unregisters it and any finish receiver in
 * onDestroy. It also reports pause and resume to MobclickAgent analytics. Subclasses call
 * initHeader after setContentView and then setBackButton and setTitle; both do nothing when the
 * layout has no header.
 */
package cc.pelbedor.kview.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.settings.BaseFragment;
import cc.pelbedor.kview.views.Header2;

import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {

	private CloseDialogReceiver closeReceiver = null;

	/**
	 * Fragment registered by setBackListener; this class only stores it.
	 */
	public BaseFragment backListener;

	/**
	 * This class never registers it, but onDestroy unregisters it whenever it is non-null. A
	 * subclass that sets it must therefore register it, or the unregister call fails.
	 */
	public  FinishBroadcastReceiver finishReceiver = null;

	public Header2 header = null;

	/**
	 * Created with the activity, so it posts to the thread that built the activity;
	 * FinishBroadcastReceiver relies on it.
	 */
	public Handler handler = new Handler();

	public void setBackListener(BaseFragment listener) {
		this.backListener = listener;
	}

	/**
	 * Must run after setContentView, otherwise the lookup finds nothing and header stays null,
	 * which silently disables setBackButton and setTitle.
	 */
	protected void initHeader() {
		header = (Header2) findViewById(R.id.header);
		if (header != null)
			header.setVisibility(View.VISIBLE);
	}

	protected final void setBackButton(int resID, View.OnClickListener l) {
		if (header != null)
			header.setBackBtn(resID, l);
	}

	protected final void setBackButton(View.OnClickListener l) {
		setBackButton(-1, l);
	}

	@Override
	public void setTitle(int titleId) {
		if (header != null)
			header.setTitle(getResources().getString(titleId));
	}

	public void setNotDataVisibility(View dataLayout, View notDataLayout) {

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		closeReceiver = new CloseDialogReceiver(this);
		IntentFilter filter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.setPriority(Integer.MAX_VALUE);
		// Registered once per instance and paired with the unregister in onDestroy, so the
		// receiver does not outlive the activity.
		registerReceiver(closeReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets the exit animation pair used as this screen closes.
		overridePendingTransition(R.anim.activity_left_in,
				R.anim.activity_right_out);
		// 注销Finish广播
		if (finishReceiver != null)
			unregisterReceiver(finishReceiver);
		if (closeReceiver != null)
			unregisterReceiver(closeReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void startActivityForResult(Class<?> cls) {
		// Uses request code 0 for every class, so results cannot be told apart by request code.
		startActivityForResult(new Intent(this, cls), 0);
	}
}
