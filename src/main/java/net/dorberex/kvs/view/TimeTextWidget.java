/*
 * Shows the current time as text, using the config text as a SimpleDateFormat pattern.
 * applyConfig() builds the format, handler and receiver during the super constructor. If the
 * pattern is rejected, the raw text stays shown and formatFailed turns ticking off. While
 * attached, run() is called once at attach and again at each tick, time or time zone broadcast,
 * with no timer of its own.
 */
package net.dorberex.kvs.view;

import org.xutils.common.util.LogUtil;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.WidgetSpec;

public final class TimeTextWidget extends TextWidget implements Runnable {
	private SimpleDateFormat dateFormat;
	private Handler handler;
	// set from applyConfig() during the super constructor, so it must not have an initializer
	private boolean formatFailed;
	private BroadcastReceiver timeReceiver;

	/**
	 * Removing first keeps at most one pending run().
	 */
	final void scheduleTick() {
		handler.removeCallbacks(this);
		handler.post(this);
	}

	protected final View createView() {
		return new TextView(getContext());
	}

	protected final void applyConfig() {
		super.applyConfig();
		// Clears the raw pattern that super.applyConfig() just displayed, until the first tick.
		this.setText(getView(), "");
		try {
			this.dateFormat = new SimpleDateFormat(this.getConfig().getText(), Locale.getDefault());
		} catch (Exception e) {
			this.setText(getView(), this.getConfig().getText());
			this.formatFailed = true;
		}

		this.handler = new Handler();
		timeReceiver = new TimeTickReceiver(this);
	}

	protected final void onAttached() {
		super.onAttached();
		LogUtil.d("onAttachedToWindow");
		if (!this.formatFailed) {
			this.scheduleTick();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.TIME_TICK");
			filter.addAction("android.intent.action.TIME_SET");
			filter.addAction("android.intent.action.TIMEZONE_CHANGED");
			this.getContext().registerReceiver(this.timeReceiver, filter);
		}
	}

	protected final void onDetached() {
		super.onDetached();
		LogUtil.d("onDetachedFromWindow");
		if (!this.formatFailed) {
			this.handler.removeCallbacks(this);
			this.getContext().unregisterReceiver(this.timeReceiver);
		}
	}

	public TimeTextWidget(PageHost host, WidgetSpec spec) {
		super(host, spec);
	}

	public final void run() {
		try {
			String text = this.dateFormat.format(new Date());
			this.setText(this.getView(), text);
		} catch (Exception e) {
			// A formatting failure is shown in place of the time.
			LogUtil.d(e.getMessage());
			this.setText(this.getView(), e.getMessage());
		}
	}
}
