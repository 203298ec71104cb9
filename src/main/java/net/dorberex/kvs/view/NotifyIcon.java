/*
 * Switches an icon between two images by whether NotifyRegistry holds notifications: any
 * notification when no app is configured, or that package's when one is. Every notification
 * callback recomputes the state from the registry and ignores the key it receives.
 */
package net.dorberex.kvs.view;

import android.text.TextUtils;

import net.dorberex.kvs.NotifyListener;
import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.WidgetSpec;
import net.dorberex.notification.NotifyRegistry;
import net.dorberex.notification.PackageNames;

import org.xutils.common.util.LogUtil;

public final class NotifyIcon extends ImageStateView implements NotifyListener {
    private String pkg;
    public NotifyIcon(PageHost window, WidgetSpec config) {
        super(window, config);
    }
    
	/**
	 * 用已通知的缓存刷新视图状态<br>
	 * 也是初始化方法
	 */
	private void refreshState()
	{
		// Present notifications give state 0 and none give state 1. With the default names, that
		// shows app_1.png while notifications exist and app_0.png otherwise.
		setState(!(TextUtils.isEmpty(pkg) 
				?  NotifyRegistry.getNotifies().size() > 0
				:  NotifyRegistry.getNotifies().containsKey(pkg)) ? 1 : 0);
	}
	
	@Override
	protected final void applyConfig() {
		super.applyConfig();
		final String app = getConfig().getApp();
		this.pkg = PackageNames.fixPkg(app);
		String src = getConfig().getImg();
		
		if (TextUtils.isEmpty(src)) {
			// With no configured image the names default to noti.icons/all_1.png and all_0.png, or
			// to the app name in place of all.
			src = String.format("noti.icons/%1$s_1.png|noti.icons/%1$s_0.png", 
					TextUtils.isEmpty(app) ? "all" : app);
		}
		
		// A source without a bar is not passed to setImages, so the image list stays as it was.
		if (src.indexOf('|') != -1) {
			setImages(src.split("\\|"));
		}
		
		LogUtil.d(pkg + ",src:" + src);
		
		refreshState();
	}
	
	@Override
	public final void onNotifyCancel(String notkey) {
		refreshState();
	}

	@Override
	public final void onNotifyInit() {
		refreshState();
	}

	@Override
	public final void onNotifyPosted(String notkey) {
		refreshState();
	}
}
