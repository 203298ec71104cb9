/*
 * Shows a digital date and time made of images. init() adds a full-size layer for each configured
 * field over an optional background: two for two-digit fields (tens and units) and one for the
 * weekday. run() reads the current time and picks each layer's image as folder/value.png, where
 * the folder is the field's configured image name. It reposts itself each second only when seconds
 * are shown; otherwise a DateChangeReceiver, registered while attached, triggers it on tick, time
 * and time zone broadcasts.
 */
package net.dorberex.kvs.view;

import org.xutils.common.util.LogUtil;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Calendar;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.ViewIds;
import net.dorberex.kvs.WidgetSpec;

public final class DateClockWidget extends ViewWidget implements Runnable {
	/**
	 * Created in the constructor after super() returns, which is early enough because it is first
	 * used on attach.
	 */
	private BroadcastReceiver receiver;

	protected final void onAttached() {
		super.onAttached();
		handler.post(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.TIME_TICK");
		filter.addAction("android.intent.action.TIME_SET");
		filter.addAction("android.intent.action.TIMEZONE_CHANGED");
		this.getContext().registerReceiver(this.receiver, filter);
	}

	protected final void onDetached() {
		super.onDetached();
		handler.removeCallbacks(this);
		this.getContext().unregisterReceiver(this.receiver);
	}

	public final void run() {
		int weekIndex;
		// Keeps a single pending callback when a broadcast and the one-second loop overlap.
		handler.removeCallbacks(this);
		Calendar now = Calendar.getInstance();
		// Fields whose name is empty but not null reach updatePinImage, which does nothing because
		// init() made no layer for them.
		if (this.getConfig().getMonthImg() != null) {
			// MONTH starts at 0, so +1 gives 1..12. Month 11 gives tens 10 and units 1,
			// that is "10.png" and "1.png".
			int month = now.get(Calendar.MONTH) + 1;
			this.updatePinImage("month10", this.getConfig().getMonthImg(), month / 10 * 10,
					true);
			this.updatePinImage("month0", this.getConfig().getMonthImg(), month % 10, false);
		}

		// DAY_OF_MONTH is 1..31; day 31 gives "30.png" and "1.png", and day 5 gives "00.png" and
		// "5.png".
		if (this.getConfig().getDayImg() != null) {
			int day = now.get(Calendar.DAY_OF_MONTH);
			this.updatePinImage("day10", this.getConfig().getDayImg(), day / 10 * 10,
					true);
			this.updatePinImage("day0", this.getConfig().getDayImg(), day % 10, false);
		}

		if (this.getConfig().getWeekImg() != null) {
			// In DAY_OF_WEEK, Sunday is 1. When the first day of the week is not
			// Sunday, that raw value is used unchanged.
			int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
			// with Sunday as first day of week, map Monday..Sunday to 1..7
			if (now.getFirstDayOfWeek() == Calendar.SUNDAY) {
				weekIndex = dayOfWeek - 1;
				if (weekIndex == 0) {
					weekIndex = 7;
				}

				this.updatePinImage("week", this.getConfig().getWeekImg(), weekIndex, false);
			} else {
				this.updatePinImage("week", this.getConfig().getWeekImg(), dayOfWeek, false);
			}
		}

		if (this.getConfig().getHourImg() != null) {
			// HOUR_OF_DAY is 0..23; 23 gives "20.png" and "3.png".
			int hour = now.get(Calendar.HOUR_OF_DAY);
			this.updatePinImage("hour10", this.getConfig().getHourImg(), hour / 10 * 10,
					true);
			this.updatePinImage("hour0", this.getConfig().getHourImg(), hour % 10, false);
		}

		if (this.getConfig().getMinuteImg() != null) {
			int minute = now.get(Calendar.MINUTE);
			this.updatePinImage("minute10", this.getConfig().getMinuteImg(),
					minute / 10 * 10, true);
			this.updatePinImage("minute0", this.getConfig().getMinuteImg(), minute % 10, false);
		}

		if (this.getConfig().getSecondImg() != null) {
			int second = now.get(Calendar.SECOND);
			this.updatePinImage("second10", this.getConfig().getSecondImg(),
					second / 10 * 10, true);
			this.updatePinImage("second0", this.getConfig().getSecondImg(), second % 10, false);
			// Running every second costs little because updatePinImage skips layers whose value
			// has not changed.
			handler.postDelayed(this, 1000);
		}

	}

	public DateClockWidget(PageHost host, WidgetSpec spec) {
		super(host, spec);
		this.receiver = new DateChangeReceiver(this);
	}

	private ImageView createPinImage(String tag) {
		ImageView view = new ImageView(this.getContext());
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.setLayoutParams(params);
		view.setTag(tag);
		// -1 never equals a computed value, all of which are 0 or more, so the first update always
		// loads an image.
		view.setTag(ViewIds.SkinDateImageVal, -1);
		((RelativeLayout) this.getView()).addView(view);
		return view;
	}

	private void updatePinImage(String tag, String fStr, int intVal, boolean includeZero) {
		ImageView view = (ImageView) this.findViewWithTag(tag);
		// The cached value kept under SkinDateImageVal avoids reloading the same image each run;
		// the cast relies on createPinImage having stored an Integer there.
		if (view != null && intVal != (Integer) view.getTag(ViewIds.SkinDateImageVal)) {
			view.setTag(ViewIds.SkinDateImageVal, intVal);
			// Only a tens layer shows zero as "00"; a units layer shows "0". At 07 minutes,
			// minute10 gets "00.png" and minute0 gets "7.png".
			String name = intVal != 0 || !includeZero ? String.valueOf(intVal) : "00";
			LogUtil.d("setPinImg:" + fStr + "/" + name + ".png");
			this.setImg(view, fStr + "/" + name + ".png");
		}
	}

	protected final void init() {
		String clockBg = getConfig().getClockBg();
		String hourImg = getConfig().getHourImg();
		String minuteImg = getConfig().getMinuteImg();
		String secondImg = getConfig().getSecondImg();
		String monthImg = getConfig().getMonthImg();
		String dayImg = getConfig().getDayImg();
		String weekImg = getConfig().getWeekImg();
		if (!TextUtils.isEmpty(clockBg)) {
			// The background layer is added first, so it draws beneath the digits, and its image
			// is set once here, never in run().
			this.setImg(this.createPinImage("bg"), getConfig().getClockBg());
		}

		if (!TextUtils.isEmpty(hourImg)) {
			this.createPinImage("hour0");
			this.createPinImage("hour10");
		}

		if (!TextUtils.isEmpty(minuteImg)) {
			this.createPinImage("minute0");
			this.createPinImage("minute10");
		}

		if (!TextUtils.isEmpty(secondImg)) {
			this.createPinImage("second0");
			this.createPinImage("second10");
		}

		if (!TextUtils.isEmpty(monthImg)) {
			this.createPinImage("month0");
			this.createPinImage("month10");
		}

		if (!TextUtils.isEmpty(dayImg)) {
			this.createPinImage("day0");
			this.createPinImage("day10");
		}

		if (!TextUtils.isEmpty(weekImg)) {
			this.createPinImage("week");
		}
	}

	protected final View createView() {
		return new RelativeLayout(getContext());
	}
}
