/*
 * Asks x.app() for the window service, measures the default display in pixels, prefers raw or real
 * sizes where the API level allows, and returns a ScreenSize in portrait order plus a landscape
 * flag.
 */
package net.dorberex.kvs;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.joor.Reflect;
import org.xutils.x;

public final class ScreenUtils {

    /**
     * 获取屏幕尺寸数据
     */
    public static ScreenSize getScreenSize() {
        // Values from getMetrics are the only ones kept below ICE_CREAM_SANDWICH.
        Display display = ((WindowManager) x.app().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // API 14 to 16 have no public getRealMetrics, so the hidden getRawWidth and getRawHeight
        // are called through jOOR reflection and their Integer results unboxed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            metrics.widthPixels = (Integer) Reflect.on(display).call("getRawWidth").get();
            metrics.heightPixels = (Integer) Reflect.on(display).call("getRawHeight").get();
        }
        // The two API ranges do not overlap, so at most one branch replaces the sizes taken from
        // getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        }
        // 判断横竖屏，横屏时交换宽高，统一按竖屏返回
        boolean landscape = (metrics.widthPixels > metrics.heightPixels);

        // For example, 1920x1080 becomes width 1080, height 1920, landscape true. A square screen is
        // not swapped and reports false.
        if (landscape) {
            int w = metrics.widthPixels;
            metrics.widthPixels = metrics.heightPixels;
            metrics.heightPixels = w;
        }

        return new ScreenSize(metrics.widthPixels, metrics.heightPixels, landscape);
    }
}
