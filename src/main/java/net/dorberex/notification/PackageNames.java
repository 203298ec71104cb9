/*
 * Package name constants for QQ, WeChat and telecom, plus a lookup of the default SMS app.
 */
package net.dorberex.notification;

import android.annotation.TargetApi;
import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;

import org.xutils.x;

/** 安卓包名 和相关辅助 */
public final class PackageNames {
	public static final String QQ = "com.tencent.mobileqq";
	public static final String WX = "com.tencent.mm";
	public static final String PHONE = "com.android.server.telecom";

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getSmsApp() {
		return Telephony.Sms.getDefaultSmsPackage(x.app());
	}
	public static String fixPkg(String pkg) {
		// Aliases are matched case-insensitively. For example, "WX" lowers to "wx" and returns WX.
		// Unmatched input is returned unchanged with its original case, and null or empty input
		// returns "".
		if (TextUtils.isEmpty(pkg)) return "";
		String lower = pkg.toLowerCase();
		if ("qq".equals(lower) || "mobileqq".equals(lower)) return QQ;
		else if ("mm".equals(lower) || "wx".equals(lower) || "weixin".equals(lower)) return WX;
		else if ("phone".equals(lower) || "tel".equals(lower) || "call".equals(lower)) return PHONE;
		else if ("sms".equals(lower) || "msg".equals(lower)) return getSmsApp();
		else return pkg;
	}
}
