/*
 * Opens the system settings screen for notification access. The screen is chosen by device brand
 * and, for xiaomi, by the MIUI version name read through getprop. Each intent is started from the
 * application context, which is why each one carries FLAG_ACTIVITY_NEW_TASK.
 */
package cc.pelbedor.kview.util;

import android.content.Intent;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.xutils.x;

public final class SettingsLauncher {
    /**
     * 启动系统的设置通知
     */
    public static void TosetOpenNotification() {
        String mobileBrand = DeviceUtil.getMobileBrand();
        switch (mobileBrand) {
            case "xiaomi":
                // Only the exact value "V5" opens the accessibility screen. Any other value,
                // including "UNKNOWN", opens the notification listener screen.
                if (getSystemProperty().equals("V5")) {
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    x.app().startActivity(intent);
                } else {
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    x.app().startActivity(intent);
                }
                break;

            default:
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                x.app().startActivity(intent);
                break;
        }
    }


    /**
     * 获取系统属性
     */
    public static String getSystemProperty() {
        // "UNKNOWN" is returned when exec or the read throws an IOException.
        String ret = "UNKNOWN";
        try {
            Process process = Runtime.getRuntime().exec("getprop" + " ro.miui.ui.version.name");
            BufferedReader input = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);
            // Only the first line of the command's output is read.
            ret = input.readLine();
        } catch (IOException e) {
        }
        return ret;
    }
}
