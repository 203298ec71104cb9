/*
 * Converts system notifications into NotifyData and keeps the newest one per package in a shared
 * static map. Each change is announced by an app broadcast. The listener service drives it: a
 * connect call rebuilds the map, a posted call replaces one entry, and a removed call drops one.
 * fillData does the filtering and parsing. The static block registers the QQ and WeChat parsers
 * and builds the allow list before any method runs.
 */
package net.dorberex.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.dorberex.notification.parser.NotifyParser;
import net.dorberex.notification.parser.QqParser;
import net.dorberex.notification.parser.WeChatParser;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

@TargetApi(Build.VERSION_CODES.KITKAT)
public final class NotifyDispatcher {
	/**
	 * The map is keyed by package, so each package holds one entry. Iteration follows insertion
	 * order.
	 */
	protected static final LinkedHashMap<String, NotifyData> notifies = new LinkedHashMap<>();
	protected static final Map<String, List<NotifyParser>> parsersByPkg = new LinkedHashMap<>();
	/**
	 * Only packages put here with the value true pass isAllowed.
	 */
	private static final Map<String, Boolean> allowedPkgs;

	/** 要忽略的分类 */
	private static final String[] ignoredCategories = new String[] {
			Notification.CATEGORY_CALL,
			Notification.CATEGORY_SYSTEM,
			Notification.CATEGORY_SERVICE
	};

	static {
		NotifyRegistry.registeParser(QqParser.class);
		NotifyRegistry.registeParser(WeChatParser.class);
		allowedPkgs = new LinkedHashMap<>();
		for (String pkg : new String[] {
				PackageNames.getSmsApp(),
				PackageNames.QQ,
				PackageNames.WX,
				PackageNames.PHONE
		}) allowedPkgs.put(pkg, true);
	}
	/** 转换为本地数据类 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private static NotifyData toNotifyData(StatusBarNotification sbn) {
		NotifyData data = new NotifyData();
		return fillData(data, sbn) ? data : null;
	}

	private static boolean isAllowed(String pkg) {
		if (TextUtils.isEmpty(pkg)) return false;
		// The system UI and the framework package are refused even if they appear in the allow
		// list.
		if (pkg.equals("com.android.systemui") || pkg.equals("android")) return false;
		Boolean allowed = allowedPkgs.get(pkg);
		// A package missing from the allow list yields false.
		return allowed != null ? allowed : false;
	}

	/**
	 * 分析系统通知
	 * @param data 将数据填充到这里
	 * @param sbn 系统通知
	 * @return 要的不
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private static boolean fillData(NotifyData data, StatusBarNotification sbn) {
		String pkg = sbn.getPackageName();
		if (!isAllowed(pkg)) return false;
		android.app.Notification noti = sbn.getNotification();
		if (noti == null) return false;
		// 电话，忽略，其它可根据情况添加
		if (PackageNames.PHONE.equals(pkg) == false) for (String cat : ignoredCategories) if (cat.equals(noti.category)) {
			return false;
		}
		data.pkg(pkg);
		data.time(sbn.getPostTime());
		CharSequence tickerText = noti.tickerText;
		// Without ticker text, the content stays an empty string.
		if (!TextUtils.isEmpty(tickerText)) data.content(tickerText.toString());
		PendingIntent pi = noti.contentIntent;
		// A notification without a content PendingIntent is rejected outright.
		if (pi == null) return false;
		IntentSender is = pi.getIntentSender();
		if (is == null) return false;
		String creator = is.getCreatorPackage();
		// Intents created by the framework package are refused.
		if (TextUtils.isEmpty(creator) || "android".equals(creator)) return false;
		try {
			// 通过反射调用 PendingIntent 的 getIntent
			Object intent = org.joor.Reflect.on(pi).call("getIntent").get();
			if (intent != null) data.intent((Intent)intent);
		} catch (Exception e) {
			return false;
		}

		// 分析动作
		List<NotifyParser> parsers = parsersByPkg.get(data.pkg());
		if (parsers != null && parsers.size() > 0) {
			Bundle extra = null;
			// Below KitKat, the extras field is read by reflection.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) extra = noti.extras;
			else extra = org.joor.Reflect.on(noti).field("extras").get();
			if (extra != null) for (NotifyParser item : parsers) {
				// Parsers run in registration order and may change the data. A single false
				// rejects the notification, even if earlier parsers succeeded.
				if (item.parseData(data, extra) == false) {
					LogUtil.d("parse error ," + pkg);
					return false;
				}
			}
		}
		return true;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static void onListenerConnected(StatusBarNotification[] active) {
		// The map is cleared first so that entries no longer active disappear. The init broadcast
		// is sent even when no notification qualifies.
		notifies.clear();
		for (StatusBarNotification sbn : active) {
			if (isAllowed(sbn.getPackageName()) == false) continue;
			NotifyData data = toNotifyData(sbn);
			if (data != null && !data.isEmpty()) {
				notifies.put(data.pkg(), data);
			}
		}
		x.app().sendBroadcast(new Intent(ACTION_NOTIFYINIT));
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static void onNotificationPosted(StatusBarNotification sbn) {
		NotifyData data = toNotifyData(sbn);
		if (data == null || data.isEmpty()) return;
		// The entry is removed before it is put so that the package moves to the end of the
		// insertion order. A plain put would keep the old position.
		notifies.remove(data.pkg());
		notifies.put(data.pkg(), data);
		x.app().sendBroadcast(new Intent(ACTION_NOTIFYPOSTED).putExtra("pkg", data.pkg()));
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static void onNotificationRemoved(StatusBarNotification sbn) {
		if (isAllowed(sbn.getPackageName()) == false) return;
		// Removing any notification drops the package's single cached entry.
		notifies.remove(sbn.getPackageName());
		x.app().sendBroadcast(new Intent(ACTION_NOTIFYCANCEL).putExtra("pkg", sbn.getPackageName()));
	}

	// 广播定义
	/** 全部通知 */
	public static final String ACTION_NOTIFYINIT = "net.dorberex.notify.init";
	/** 取消通知 */
	public static final String ACTION_NOTIFYCANCEL = "net.dorberex.notify.cancel";
	/** 发布通知 */
	public static final String ACTION_NOTIFYPOSTED = "net.dorberex.notify.posted";
	/** 获取所有有效通知 */
	public static final String ACTION_GETACTIVENOTI = "cc.pelbedor.noti.ACTION_GETACTIVENOTI";
}
