/*
 * Draws an analog clock from up to four stacked images: a background and hour, minute and second
 * hands. init() creates each image only when its image name in the config is non-empty. On attach
 * the images are loaded through the skin, run() is posted and a TimeChangeReceiver is registered
 * for tick, time and time zone broadcasts; on detach both are undone. run() turns each present
 * hand and reposts itself every 40 ms only when a second hand exists; otherwise the broadcasts
 * drive updates.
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
import net.dorberex.kvs.WidgetSpec;

public final class AnalogClockWidget extends ViewWidget implements Runnable {
    /**
     * Assigned in init(), which runs inside the super constructor; the field has no initializer,
     * so that value is not overwritten afterwards.
     */
    private BroadcastReceiver timeReceiver;

    private void updateTagImage(String tag) {
        ImageView view = (ImageView) this.findViewWithTag(tag);
        String image = this.imageFor(tag);
        LogUtil.d("tag:" + tag + ",img:" + image);
        // Skips a tag when init() made no view for it or its image name is empty.
        if (view != null && !TextUtils.isEmpty(image)) {
            this.setImg(view, image);
        }
    }

    protected final void onAttached() {
        this.updateTagImage("bg");
        this.updateTagImage("hour");
        this.updateTagImage("minute");
        this.updateTagImage("second");
        handler.post(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.TIME_SET");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        this.getContext().registerReceiver(this.timeReceiver, filter);
    }

    protected final void onDetached() {
        this.getContext().unregisterReceiver(this.timeReceiver);
        handler.removeCallbacks(this);
    }

    protected final void init() {
        this.timeReceiver = new TimeChangeReceiver(this);
        if (!TextUtils.isEmpty(this.getConfig().getImg())) {
            this.createTagImage("bg");
        }
        if (!TextUtils.isEmpty(this.getConfig().getHourImg())) {
            this.createTagImage("hour");
        }
        if (!TextUtils.isEmpty(this.getConfig().getMinuteImg())) {
            this.createTagImage("minute");
        }
        if (!TextUtils.isEmpty(this.getConfig().getSecondImg())) {
            this.createTagImage("second");
        }
    }

    protected final View createView() {
        return new RelativeLayout(this.getContext());
    }

    public final void run() {
        // Dropping any pending run first keeps one callback chain, even when a broadcast posts
        // run() while the 40 ms loop is active.
        handler.removeCallbacks(this);
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);
        int millis = now.get(Calendar.MILLISECOND);
        if (!TextUtils.isEmpty(this.getConfig().getHourImg())) {
            // Folds 13..23 onto 1..11; 12 stays 12, which is a full turn and looks the same as 0.
            // At 15:30:00 hour becomes 3 and the angle is (10800 + 1800) * 360 / 43200 = 105
            // degrees.
            if (hour > 12) {
                hour -= 12;
            }
            findViewWithTag("hour").setRotation((hour * 3600 + (minute * 60) + second) * 360.0f / 43200.0f);
        }

        if (!TextUtils.isEmpty(this.getConfig().getMinuteImg())) {
            // At 30 minutes 0 seconds: 1800 * 360 / 3600 = 180 degrees.
            findViewWithTag("minute").setRotation((minute * 60 + second) * 360.0f / 3600.0f);
        }

        if (!TextUtils.isEmpty(this.getConfig().getSecondImg())) {
            // Milliseconds make the hand sweep; at 15.5 s the angle is 15500 * 360 / 60000 = 93
            // degrees.
            findViewWithTag("second").setRotation((second * 1000 + millis) * 360.0f / 60000.0f);
            handler.postDelayed(this, 40);
        }
    }

    public AnalogClockWidget(PageHost host, WidgetSpec spec) {
        super(host, spec);
    }

    private ImageView createTagImage(String tag) {
        ImageView view = null;
        String image = this.imageFor(tag);
        LogUtil.d("tag:" + tag + ",img:" + image);
        if (!TextUtils.isEmpty(image)) {
            view = new ImageView(this.getContext());
            view.setTag(tag);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setRotationX(0.5f);
            view.setRotationY(0.5f);
            // Each hand fills the whole widget and is centred, so it turns about the view's
            // default pivot, its centre; hand images must be drawn around that centre.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.setLayoutParams(params);
            ((RelativeLayout) this.getView()).addView(view);
        }

        return view;
    }

    private String imageFor(String tag) {
        String image = "";
        switch (tag) {
            case "bg":
                image = this.getConfig().getImg();
                break;
            case "hour":
                image = this.getConfig().getHourImg();
                break;
            case "minute":
                image = this.getConfig().getMinuteImg();
                break;
            case "second":
                image = this.getConfig().getSecondImg();
                break;
            default:
                image = "";
                break;
        }

        return image;
    }
}
