/*
 * Adds the cover view as a full-screen overlay sized to the current screen, unless the screen is
 * in landscape, a call is active, the view is missing or the view is already attached.
 */
package net.dorberex.services;

import android.view.WindowManager;
import android.widget.Toast;

import net.dorberex.kvs.ScreenSize;
import net.dorberex.kvs.ScreenUtils;

import org.xutils.common.util.LogUtil;

final class ShowCoverTask implements Runnable {

	final CoverWindow owner;


	ShowCoverTask(CoverWindow owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		ScreenSize screensize = ScreenUtils.getScreenSize();
		if (screensize.isLandscape()) {
			return;
		}
		if (owner.phoneState != 0) {
			return;
		}
		if (owner.pageView.getView()!=null
				&&!(owner.isAttachedToWindow())) {
			// Parameters are created once and reused until a brightness change replaces them.
			if(owner.layoutParams==null){
				owner.layoutParams = CoverWindow.createLayoutParams();
			}
			// The size is refreshed on every show, so it follows the screen as measured at that
			// moment.
			owner.layoutParams.width = screensize.getW();
			owner.layoutParams.height = screensize.getH();
			LogUtil.d(owner.layoutParams.width+","+owner.layoutParams.height);
			try {
				owner.windowManager.addView(owner.pageView.getView()
						, owner.layoutParams);
			}catch(SecurityException | WindowManager.BadTokenException e){
				Toast.makeText(owner.context, "请开启“读取悬浮窗权限”", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
