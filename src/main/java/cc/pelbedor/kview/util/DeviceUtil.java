/*
 * Static helpers for device facts and screen math: the brand, conversion between px, dp and sp
 * using display density, status bar height, screen size, translucent bars, overlay permission
 * requests and the wallpaper bitmap. The class holds no state. Each helper reads from the Context
 * passed in, from Build, or from the application returned by x.app().
 */
package cc.pelbedor.kview.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

import org.xutils.x;

public final class DeviceUtil {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getMobileBrand() {
        // Lowercased in the default locale, so a brand check such as SettingsLauncher's "xiaomi"
        // case matches however the maker capitalises it.
        return getManufacturer().toLowerCase();
    }
    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value. For example, 45 px at
        // density 2.0 gives 22.5 + 0.5 = 23.0, which is 23.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which is 5.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size setting, so the same sp value gives more
        // pixels when the system font is enlarged.
        return (int) (spValue * fontScale + 0.5f);
    }


    public static int getStatusHeight(Context translucentActivity){
        // -1 is returned when any step of the reflective lookup throws.
        int sbar = -1;
        try {
            // The framework's internal dimen id is read by reflection. It is then resolved to
            // pixels through the given context's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            sbar = translucentActivity.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbar;
    }
    /**
     * 设置需要透明状态栏时的状态栏
     */
    public static void setTranslucentStatus(Window mWindow) {
        // 当前版本大于4.4ban(Android 4.4)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 创建了一个能延伸到status下的布局
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置透明的bar
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
    public static int getScreenW(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);//获取系统窗口(状态栏、标题栏等)
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Each call queries the display again, so the width follows the current orientation.
        // getScreenH works the same way.
        wm.getDefaultDisplay().getMetrics(outMetrics);//获取屏幕初始宽度
        return outMetrics.widthPixels;
    }

    public static int getScreenH(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);//获取系统窗口(状态栏、标题栏等)
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);//获取屏幕初始高度
        return outMetrics.heightPixels;
    }

    public static void requestAlertWindowPermission(Object object){
        // Opens the overlay permission screen for this app's own package.
        Intent alertIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);// window permission
        alertIntent.setData(Uri.parse("package:" + x.app().getPackageName()));
        // The call is dispatched on the caller's type: support Fragment, framework Fragment, then
        // Activity. The result arrives with request code 1 in that caller's onActivityResult, and
        // any other object does nothing.
        if (object instanceof Fragment){
            ((Fragment)object).startActivityForResult(alertIntent, 1);
        }else if (object instanceof android.app.Fragment){
            ((android.app.Fragment)object).startActivityForResult(alertIntent, 1);
        }else if (object instanceof Activity){
            ((Activity)object).startActivityForResult(alertIntent, 1);
        }

    }

    /**
     * True on Android 6.0 and later.
     */
    public static boolean isAndroidM(){
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.M;
    }
    public static Bitmap getWallpaperDrawable(Context context) {
        WallpaperManager mWallManager = WallpaperManager.getInstance(context);
//获取当前壁纸
        Drawable drawable = mWallManager.getDrawable();
        // Without a bitmap wallpaper there is nothing to show, so null is returned.
        if (!(drawable instanceof BitmapDrawable)) return null;
        BitmapDrawable wallpaperDrawable = (BitmapDrawable) drawable;
        Log.e("info", "getWallpaperDrawable = " + wallpaperDrawable.getBitmap().toString());
        // Returns the bitmap held by the current wallpaper drawable.
        return wallpaperDrawable.getBitmap();
    }
}
