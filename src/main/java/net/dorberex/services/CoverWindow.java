/*
 * Shows and hides a full-screen overlay that holds a PageHost view, in response to cover, call,
 * notification, battery, wallpaper and brightness events. Cover and call changes never touch the
 * window directly. Instead they cancel any pending show or hide and post a new ShowCoverTask or
 * HideCoverTask on a Handler, so only the latest request runs. Attach state is tracked through the
 * view's attach listener, and each detach picks the page to display the next time the view is
 * shown. Content events go straight to the PageHost.
 */
package net.dorberex.services;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import java.util.List;

import net.dorberex.DeviceUtils;
import net.dorberex.kvs.ConfigResourceIds;
import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.ViewGroups;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public final class CoverWindow implements View.OnAttachStateChangeListener,StatusListener {


    /**
     * Last call state from setPhoneState; 0 means idle, and any other value keeps ShowCoverTask
     * from showing the cover.
     */
    int phoneState = 0;
    Context context;
    PageHost pageView;
    WindowManager windowManager;
    /**
     * Built lazily by ShowCoverTask and rebuilt on each brightness change.
     */
    LayoutParams layoutParams;
    private Runnable showRunnable;
    private Runnable hideRunnable;
    private Handler handler;
    /**
     * Set by the attach listener; when the view is null, the listener is never added and this
     * stays false.
     */
    private boolean attached;
    /**
     * 延迟显示的时间
     */
    private int delayMillis = 50;
    /**
     * Tracks the last cover event, so setPhoneState can show the cover again after a call ends
     * with the cover still closed.
     */
    private boolean coverOpen=true;
    /**
     * Read once from DeviceUtils; when false, call states never schedule a hide or a re-show from
     * setPhoneState.
     */
    private  boolean canAnswerPhone = false;
    public CoverWindow(Context context) {
        this.context = context;
        this.pageView = new PageHost(this.context);
        if (this.pageView.getView() != null) {
            // Only a non-null view can be tracked; the show and hide tasks also skip a null view.
            this.pageView.getView().addOnAttachStateChangeListener(this);
        }
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // Created on the constructing thread's looper, which must exist; every show and hide runs
        // there.
        this.handler = new Handler();
        this.showRunnable = new ShowCoverTask(this);
        this.hideRunnable = new HideCoverTask(this);
        // Replaces the 50 ms default with the configured show delay.
        this.delayMillis = this.context.getResources().getInteger(ConfigResourceIds.delay_show_cover_time);
        this.canAnswerPhone=DeviceUtils.isCanAnserPhone(context);
    }

    /**
     * 创建悬浮窗口参数
     */
    static LayoutParams createLayoutParams() {
        LayoutParams lp = new LayoutParams();
        lp.flags = LayoutParams.FLAG_HARDWARE_ACCELERATED
                | LayoutParams.FLAG_SHOW_WALLPAPER
                | LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | LayoutParams.FLAG_FULLSCREEN
                | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // This system window type needs the overlay permission; ShowCoverTask catches the failure
        // when the permission is missing.
        lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        lp.format = PixelFormat.RGBA_8888;
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.x = 0;
        lp.y = 0;
        lp.horizontalMargin = 0f;
        lp.verticalMargin = 0f;
        // Brightness comes from the mirror_brightness preferences and defaults to 1, the full
        // value of screenBrightness; width and height are filled in later by ShowCoverTask.
        float screenBrightness = x.app().getSharedPreferences("mirror_brightness",Context.MODE_PRIVATE).getFloat(
        		"window_brightness_value",1f);
        LogUtil.d("screenBrightness:"+screenBrightness);
        lp.screenBrightness = screenBrightness;
        return lp;
    }

    @Override
    public final void destory() {
        this.pageView.clearCache();
    }

    @Override
    public final List<Class<?>> getEvents() {
        return pageView.getEvents();
    }

    public final boolean isAttachedToWindow() {
        return attached;
    }

    @Override
    public final void onBatteryChanged(int level, int state) {
        pageView.onBatteryStatusChanged(level, state);
    }

    @Override
    public final void onBrightnessChanged(float brightness) {
    	LogUtil.d("brightness:"+brightness);
    	// The value is stored first so that createLayoutParams reads it back; the new parameters
    	// apply the next time ShowCoverTask adds the view.
    	x.app().getSharedPreferences("mirror_brightness",Context.MODE_PRIVATE).edit().putFloat("window_brightness_value", brightness).apply();
        layoutParams = createLayoutParams();
    }

    @Override
    public final void onCoverClosed() {
    	coverOpen=false;
        // Both pending tasks are cancelled, so after a quick open and close no older hide or show
        // can run after this one.
        this.handler.removeCallbacks(this.showRunnable);
        this.handler.removeCallbacks(this.hideRunnable);
        this.handler.postDelayed(this.showRunnable, delayMillis);
    }

    @Override
    public final void onCoverOpened() {
    	coverOpen=true;
        this.handler.removeCallbacks(this.showRunnable);
        this.handler.removeCallbacks(this.hideRunnable);
        // Hiding uses a fixed 10 ms delay rather than delayMillis.
        this.handler.postDelayed(this.hideRunnable, 10);
    }

    @Override
    public final void onNotiCanceled(String pkg) {
        pageView.onNotiCanceled(pkg);
    }

    @Override
    public final void onNotiInit() {
        pageView.onNotiInit();
    }

    @Override
    public final void onNotiPosted(String pkg) {
        pageView.onNotiPosted(pkg);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnAttachStateChangeListener#onViewAttachedToWindow(android.view.View)
     */
    @Override
    public final void onViewAttachedToWindow(View view) {
        attached = true;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnAttachStateChangeListener#onViewDetachedFromWindow(android.view.View)
     */
    @Override
    public final void onViewDetachedFromWindow(View view) {
        attached = false;
        // The page chosen here is the one shown when the view is next added; for example, state 1
        // selects the phone page and state 0 the home page.
        if (phoneState != 0) {
            showPhonePage();
        } else {
            showHomePage();
        }
    }

    @Override
    public final void onWallpagerChanged() {
        pageView.onWallpagerChanged();
    }

    @Override
    public final void setPhoneState(int simSlot, int state, String number, int callSeconds) {
        // Stored before the page update, so ShowCoverTask sees the new state.
        this.phoneState = state;
        pageView.onPhoneStateChanged(simSlot, state, number, callSeconds);
        // Example: a ringing state (non-zero) with canAnswerPhone true hides the cover in 10 ms.
        // When the state returns to 0 with the cover still closed, the else branch reruns
        // onCoverClosed to show the cover again after delayMillis.
        if (state != TelephonyManager.CALL_STATE_IDLE
                && canAnswerPhone) {
            this.handler.removeCallbacks(this.showRunnable);
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.postDelayed(this.hideRunnable, 10);
        } else if (!this.coverOpen&canAnswerPhone) {
            onCoverClosed();
        }
    }

    @Override
    public final void showHomePage() {
        pageView.showPage(ViewGroups.Home);
    }

    @Override
    public final void showPhonePage() {
        pageView.showPage(ViewGroups.Phone);
    }


}
