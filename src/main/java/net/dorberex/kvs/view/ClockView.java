/*
 * Shows the current time as images stacked in a relative container. applyConfig adds five
 * full-size ImageViews: child 0 holds the background, and children 1 to 4 hold the hour tens, hour
 * units, minute tens and minute units. The view is itself the Runnable posted to a main-looper
 * Handler, and scheduleUpdate cancels any queued run before posting, so bursts of requests
 * collapse into one repaint. Attaching repaints and registers for tick, time and timezone
 * broadcasts, and detaching undoes both, so these two calls must come in pairs.
 */
package net.dorberex.kvs.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.WidgetSpec;

import org.xutils.common.util.LogUtil;

import java.util.Calendar;

/**
 * 图片数字时钟视图
 * 
 */
public final class ClockView extends RelativeContainer implements Runnable {
	private BroadcastReceiver timeReceiver;
	private Handler handler;
	
	public ClockView(PageHost window, WidgetSpec config) {
		super(window, config);
		this.handler = new Handler(getContext().getMainLooper());
		this.timeReceiver = new ClockTickReceiver(this);
	}
	
	/**
	 * Returns child n, or null when fewer than n+1 children exist, for example before applyConfig
	 * has added them.
	 */
	private ImageView getDigitView(int n)
	{
		return (ImageView) (getView().getChildCount() > n ?  getView().getChildAt(n) : null);
	}
	
	/**
	 * The file is the prefix plus the value plus .png under the configured clock folder; for
	 * example, index 1 with prefix h and value 10 loads h10.png.
	 */
	private void setDigit(int index, String p, String src)
	{
		LogUtil.d(getConfig().getClockImg() + "/" + p + src + ".png");
		setImg(getDigitView(index), getConfig().getClockImg(), p + src + ".png");
	}
		
	/**
	 * 立即更新时间到视图
	 */
	final void scheduleUpdate() 
	{
		this.handler.removeCallbacks(this);
		this.handler.post(this);
	}

	@Override
	protected final void applyConfig(){
		for (int i = 0; i < 5; i++) {
			ImageView v = new ImageView(getContext());
			v.setScaleType(ImageView.ScaleType.FIT_XY);
			RelativeLayout.LayoutParams rl = 
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
							RelativeLayout.LayoutParams.MATCH_PARENT);
			rl.addRule(RelativeLayout.CENTER_IN_PARENT);
			v.setLayoutParams(rl);
			addView(v);
		}	
		
		LogUtil.d(getConfig().getClockImg());
		if (!TextUtils.isEmpty(getConfig().getClockImg())) {
			LogUtil.d(getConfig().getClockImg() + "/bg.png");
			super.setImg(getDigitView(0), getConfig().getClockImg(), "bg.png");
		}
	}
	
	@Override
	protected final void onAttached() {
		super.onAttached();
		LogUtil.d("onAttachedToWindow");
		
		this.scheduleUpdate();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		getContext().registerReceiver(this.timeReceiver, filter);
	}
	
	@Override
	protected final void onDetached() {
		super.onDetached();
		LogUtil.d("onDetachedFromWindow");
		
		this.handler.removeCallbacks(this);
		getContext().unregisterReceiver(this.timeReceiver);
	}

	// Runs in main thread
	@Override
	public final void run() 
	{
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		
		// Adding 100 pads the hour to three characters, so 9 becomes 109 and 17 becomes 117;
		// character 1 is then the tens digit and character 2 the units digit.
		String h = String.valueOf(100 + hour);
		 
		// The tens image name is the tens digit followed by 0, so hour 17 gives h10 and hour 9
		// gives h00.
		setDigit(1, "h", h.charAt(1) + "0");
		
		String hourUnit = String.valueOf(h.charAt(2));
		// A units digit of 0 maps to h0, and any other digit d maps to h0d, so hour 17 gives h07.
		// The minute block below follows the same rule with prefix m.
		if (hourUnit.equals("0")) {
			setDigit(2, "h", hourUnit);
		} else {
			setDigit(2, "h", "0" + hourUnit);
		}

		
		int minute = cal.get(Calendar.MINUTE);
		
		String m = String.valueOf(100 + minute);
		 
		setDigit(3, "m", m.charAt(1) + "0");
		
		String minuteUnit = String.valueOf(m.charAt(2));
		if (minuteUnit.equals("0")) {
			setDigit(4, "m", minuteUnit);
		} else {
			setDigit(4, "m", "0" + minuteUnit);
		}
	}
}
