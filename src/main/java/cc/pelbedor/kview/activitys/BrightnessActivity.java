/*
 * Settings screen where the user picks window brightness with a 0 to 100 seek bar. onCreate reads
 * the saved brightness float, which defaults to 1, from the "mirror_brightness" preferences and
 * scales it to a progress value. It then hands slider changes to BrightnessSeekListener.
 * sendBrightness is a static helper that broadcasts a brightness float to any receiver of its
 * action.
 */
package cc.pelbedor.kview.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.SeekBar;

import cc.pelbedor.kview.mirror.R;

import org.xutils.x;

public class BrightnessActivity extends BaseActivity {

	// Broadcasts the chosen window brightness
	static void sendBrightness(BrightnessActivity activity, float brightness) {
		Intent intent = new Intent();
		// Receivers must register for this exact action string, including its leading space.
		intent.setAction(" net.dorberex.services.window_brightness");
		intent.putExtra("brightness", brightness);
		activity.sendBroadcast(intent);
	}

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, BrightnessActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected final void initHeader() {
		super.initHeader();
		setBackButton(new BrightnessCloseListener(this));
		this.setTitle(R.string.setting_light);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_lightness);
		SeekBar seekBar = (SeekBar) findViewById(R.id.brightness_seekbar);
		// The range 0 to 100 matches the stored float times 100.
		seekBar.setMax(100);
		SharedPreferences mirrorBright = x.app().getSharedPreferences(
				"mirror_brightness", Context.MODE_PRIVATE);
		// A stored 0.5 gives progress 50. With nothing stored, the default 1 gives 100, which is
		// full brightness. The cast truncates, so 0.333 becomes 33.
		int progress = (int) (mirrorBright.getFloat("window_brightness_value",
				1) * 100);
		seekBar.setProgress(progress);
		seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
		// Called after setContentView so the header lookup finds the view.
		initHeader();
	}
}
