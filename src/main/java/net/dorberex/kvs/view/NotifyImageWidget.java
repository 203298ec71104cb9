/*
 * Switches an image between an idle frame and an animation depending on posted notifications.
 * Every attach and notification callback re-runs refreshFromNotifies(), which looks up
 * NotifyRegistry.getNotifies(). With an app configured, the widget is active when that package's
 * key is present; otherwise it is active when any notification exists. Active restarts the frame
 * loop in run(); inactive stops it and shows the first frame. A single configured frame is always
 * shown as is.
 */
package net.dorberex.kvs.view;

import org.xutils.common.util.LogUtil;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.Iterator;

import net.dorberex.kvs.ImageFrame;
import net.dorberex.kvs.NotifyListener;
import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.WidgetSpec;
import net.dorberex.notification.NotifyRegistry;
import net.dorberex.notification.PackageNames;

public final class NotifyImageWidget extends ViewWidget implements Runnable, NotifyListener {
	private int index;
	/**
	 * Static, so all instances post to one handler; removeCallbacks(this) still only affects this
	 * instance's Runnable.
	 */
	private static final Handler frameHandler = new Handler();

	private void refreshFromNotifies() {
		if (this.getConfig().getImgs() != null) {
			LogUtil.d("imgs not null");
			if (this.getConfig().getImgs().length > 1) {
				String pkg = PackageNames.fixPkg(this.getConfig().getApp());
				// Only logs the current keys.
				Iterator<String> iterator = NotifyRegistry.getNotifies().keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					LogUtil.d(key);
				}

				boolean active;
				if (TextUtils.isEmpty(pkg)) {
					if (NotifyRegistry.getNotifies().size() > 0) {
						active = true;
					} else {
						active = false;
					}
				} else {
					active = NotifyRegistry.getNotifies().containsKey(pkg);
				}

				LogUtil.d("state:" + active);
				if (active) {
					// Every notification event that finds a match restarts the animation from the
					// first frame; the pending frame is dropped, so one loop runs.
					this.index = 0;
					frameHandler.removeCallbacks(this);
					frameHandler.post(this);
				} else {
					frameHandler.removeCallbacks(this);
					this.setImg((ImageView) this.getView(), this.getConfig().getImgs()[0].getImg());
				}
			} else if (this.getConfig().getImgs().length == 1) {
				this.setImg((ImageView) this.getView(), this.getConfig().getImgs()[0].getImg());
			} else {
				LogUtil.d("imgs is 0");
			}
		} else {
			LogUtil.d("imgs is null");
		}
	}

	/**
	 * Nothing is drawn at construction; the first image appears on attach.
	 */
	protected final void init() {
	}

	protected final View createView() {
		return new ImageView(this.getContext());
	}

	protected final void onAttached() {
		super.onAttached();
		this.refreshFromNotifies();
	}

	protected final void onDetached() {
		super.onDetached();
		frameHandler.removeCallbacks(this);
	}

	public final void onNotifyCancel(String pkg) {
		LogUtil.d("pkg:" + pkg);
		this.refreshFromNotifies();
	}

	public final void onNotifyInit() {
		this.refreshFromNotifies();
	}

	public final void onNotifyPosted(String pkg) {
		LogUtil.d("pkg:" + pkg);
		this.refreshFromNotifies();
	}

	/**
	 * Loops without end: after the last frame, index wraps to 0, and each call reposts itself
	 * after the shown frame's duration until refreshFromNotifies() or onDetached() removes the
	 * callback.
	 */
	public final void run() {
		LogUtil.d("run...");
		ImageFrame[] imgs = this.getConfig().getImgs();
		if (this.index >= imgs.length) {
			this.index = 0;
		}

		LogUtil.d("frameIndex:" + this.index);
		this.setImg((ImageView) this.getView(), imgs[this.index].getImg());
		frameHandler.postDelayed(this, imgs[this.index].getDuration());
		this.index++;
	}

	public NotifyImageWidget(PageHost host, WidgetSpec spec) {
		super(host, spec);
		this.index = 0;
	}
}
