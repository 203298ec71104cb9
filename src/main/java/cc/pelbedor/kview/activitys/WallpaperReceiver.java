/*
 * Copies the current system wallpaper into ThemeActivity's previewImage whenever a broadcast
 * arrives. The intent's contents are ignored, and the wallpaper is read through the Application
 * passed in. A wallpaper that is not a bitmap is only logged.
 */
package cc.pelbedor.kview.activitys;

import org.xutils.common.util.LogUtil;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

final class WallpaperReceiver extends BroadcastReceiver {
	final ThemeActivity activity;
	private Application application;

	public WallpaperReceiver(ThemeActivity activity, Application application) {
		super();
		this.activity = activity;
		this.application = application;
	}

	public final void onReceive(Context context, Intent intent) {
		Drawable wallpaper = this.application.getWallpaper();
		// Only a bitmap wallpaper can be shown. Otherwise the preview is left as it is.
		if (wallpaper instanceof BitmapDrawable) {
			Log.e("info", "壁纸是BitmapDrawable类型的");
			Bitmap bitmap = ((BitmapDrawable) wallpaper).getBitmap();
			LogUtil.w("--------wallpaper:" + bitmap);
			// previewImage must already exist on the activity by the time a broadcast is
			// delivered.
			this.activity.previewImage.setImageBitmap(bitmap);
		} else {
			LogUtil.w("The wallpaper must be a BitmapDrawable object");
		}
	}
}
