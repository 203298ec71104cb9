package cc.pelbedor.kview;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's wallpaper for tests. Robolectric 4.18.1's own WallpaperManager shadow names a class
 * that SDK 35 lacks (android.app.wallpaper.WallpaperDescription), so any use of the wallpaper
 * fails under it; this shadow takes its place and keeps the wallpaper a test sets.
 */
@Implements(WallpaperManager.class)
public class TestWallpaper {
    public static Bitmap wallpaper;

    @Implementation
    protected Drawable getDrawable() {
        return wallpaper == null ? null : new BitmapDrawable(wallpaper);
    }
}
