/*
 * System notification listener that forwards connect, post and removal callbacks to
 * NotifyDispatcher. The connected flag is set on connect and cleared on destroy. While the flag is
 * set, a start command carrying ACTION_GETACTIVENOTI reloads the full active list. getActivedNoti
 * sends exactly that command.
 */
package net.dorberex.notification;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotifyListenerService extends NotificationListenerService {
	private boolean connected = false;

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.d("onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.d("onDestroy");
		connected = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			LogUtil.d("onStartCommand" + intent.toUri(Intent.URI_INTENT_SCHEME));
			// Refresh requests that arrive before onListenerConnected, or after destroy, are
			// ignored.
			if (connected && NotifyDispatcher.ACTION_GETACTIVENOTI.equals(intent.getAction())) {
				NotifyDispatcher.onListenerConnected(getActiveNotifications());
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		LogUtil.d("onTaskRemoved:" + rootIntent.toUri(Intent.URI_INTENT_SCHEME));
	}

	@Override
	public void onListenerConnected() {
		connected = true;
		NotifyDispatcher.onListenerConnected(getActiveNotifications());
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		NotifyDispatcher.onNotificationPosted(sbn);
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		NotifyDispatcher.onNotificationRemoved(sbn);
	}

	/**
	 * Delivered through startService, so the request reaches onStartCommand of this service.
	 */
	public static void getActivedNoti() {
		x.app().startService(new Intent(x.app(), NotifyListenerService.class)
				.setAction(NotifyDispatcher.ACTION_GETACTIVENOTI));
	}
}
