/*
 * Static helpers for app flags and device quick actions. The used, init and alert-window flags
 * persist through SettingsBase, the ringer methods read and change the AudioManager mode, and the
 * open_* methods launch system settings screens. Screens launched from an Activity use
 * startActivityForResult with request code 1, so their results arrive in that Activity's
 * onActivityResult. Launches from a plain Context add FLAG_ACTIVITY_NEW_TASK instead.
 */
package cc.pelbedor.kview.settings2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class SystemSettings extends SettingsBase{
    private final static String TAG = SystemSettings.class.getSimpleName();


    /**
     * 判断用户是否已使用过APP
     *
     * @return
     */
    public static boolean isUsed() {
        // Defaults to false, so a fresh install reads as unused until setUsed(true) is stored.
        return readBoolean("used", false);
    }

    public static void setUsed(boolean isUsed) {
        writeBoolean("used", isUsed);
    }

    public static boolean isScreenOn(PowerManager pw) {
        // KITKAT is API 19, so API 20 and later use isInteractive, which first appeared in API 20;
        // older releases fall back to isScreenOn.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            return pw.isInteractive();
        } else {
            return pw.isScreenOn();
        }
    }


    /**
     * 判断是否已初始化
     *
     * @return true 表示已初始化
     */
    public static boolean isInit() {
        // Stored under the key init in the same file as used; it reads false until setInit(true)
        // is called.
        return readBoolean("init", false);
    }

    public static void setInit(boolean isInit) {
        writeBoolean("init", isInit);
    }


    public static boolean isOpenAlertWindow() {
        // This only reads a stored flag and does not query the system for the overlay permission.
        return readBoolean("open_alert_window", false);
    }

    public static void setOpenAlertWindow(boolean isOpen) {
        writeBoolean("open_alert_window", isOpen);
    }

    /**
     * 更改响铃模式
     *
     * @param context
     */
    public static void setRingerMode(Context context) {
        AudioManager audio = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Each call moves one step through the three modes: silent goes to normal, normal to
        // vibrate and vibrate to silent. Any other value leaves the mode unchanged.
        int ringerMode = audio.getRingerMode();
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT: // 响铃
                audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_NORMAL:// 震动
                audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:// 静音
                audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
        }
    }

    /**
     * 更改响铃模式，是否在需求改变
     *
     * @param context    上下文
     * @param ringerMode 需求改变的状态
     */
    public static void setRingerMode(Context context, int ringerMode) {
        AudioManager audio = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        int mode = audio.getRingerMode();
        // The call is skipped when the device is already in the wanted mode, so repeated calls
        // with the same value change nothing.
        if (mode != ringerMode) {
            audio.setRingerMode(ringerMode);
        }
    }

    // 获取响铃方式
    public static int getRingerMode(Context context){
        AudioManager audio = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        return audio.getRingerMode();
    }


    /**
     * ****************************************************快捷设置的操作
     */

    @SuppressLint("NewApi")
    public static void openNotifyService(Context context) {
        // Below API 18 nothing happens. NEW_TASK is set because the Context may not be an
        // Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Intent intent = new Intent(
                    "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * 壁纸，桌面背景
     *
     * @param context
     */
    public static void open_wallpaper_setting(Activity context) {

        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        context.startActivityForResult(intent, 1);
    }

    /**
     * 显示效果设置
     *
     * @param context
     */
    public static void open_display_setting(Activity context) {

        Intent intent = new Intent(
                android.provider.Settings.ACTION_DISPLAY_SETTINGS);
        context.startActivityForResult(intent, 1);
    }

    /**
     * 无线网络设置
     *
     * @param context
     */
    public static void open_wifi_setting(Activity context) {
        context.startActivityForResult(new Intent(
                android.provider.Settings.ACTION_WIFI_SETTINGS), 1);
    }

    /**
     * 设置NFC事件
     *
     * @param context
     */
    public static void open_nfc_setting(Activity context) {
        context.startActivityForResult(new Intent(
                Settings.ACTION_NFC_SETTINGS), 1);
    }

    /**
     * 应用程序卸载
     *
     * @param context
     * @param packageName
     */
    public static void uninstallAPK(Context context, String packageName) {
        // A null context or package name returns silently without launching anything.
        if (context == null || packageName == null)
            return;

        // For packageName a.b the URI is package:a.b, which ACTION_DELETE hands to the system
        // uninstall prompt.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(uninstallIntent);
    }

    /**
     * MUI系统打开接听电话设置
     *
     * @param context
     */
    public static boolean open_miui_dial_setting(Activity context) {
        Context miui_phone = null;
        try {
            // The phone app's package context is needed to target its class; if that package is
            // absent, the exception is logged and the method returns false.
            miui_phone = context.createPackageContext("com.android.phone", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (miui_phone != null) {
            Intent i = new Intent();
            i.setClassName(miui_phone, "com.android.phone.MiuiCallFeaturesSetting");
            try {
                // Returns true only when the launch does not throw; any launch failure is logged
                // and falls through to false.
                context.startActivityForResult(i, 1);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 打开本应用的详情设置页
     *
     * @param activity
     */

    public static boolean open_app_setting(final Activity activity) {
        boolean isOpenOk = true;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds package:<own package name> so that the system opens this app's own details page.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        try {
            intent.setData(uri);
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            // A launch failure is reported to the caller as false rather than propagating.
            isOpenOk = false;
        }
        return isOpenOk;

    }

}
