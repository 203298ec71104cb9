/*
 * Runs the cover service's event pipeline and relays each callback to one StatusListener, which is
 * a CoverWindow unless one was already set. The pipeline has a cover checker, one monitor per
 * event class the listener asks for, and two broadcast receivers. start builds whatever is missing
 * and can be called again without duplicating anything. stop tears everything down in a fixed
 * order and nulls the fields, so a later start rebuilds them. Every relay checks the listener for
 * null, because events can arrive before start or after stop.
 */
package net.dorberex.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.dorberex.kvs.PhoneStatusListener;
import net.dorberex.monitor.Monitor;
import net.dorberex.monitor.device.BatteryListener;
import net.dorberex.monitor.device.BatteryMonitor;
import net.dorberex.monitor.device.PhoneListener;
import net.dorberex.monitor.device.PhoneMonitor;
import net.dorberex.monitor.notify.NotifyListener;
import net.dorberex.monitor.notify.NotifyMonitor;
import net.dorberex.monitor.proximity.CoverChecker;
import net.dorberex.monitor.proximity.CoverListener;

import org.xutils.common.util.LogUtil;

public final class CoverController implements NotifyListener, BatteryListener, PhoneListener, CoverListener {

    /**
     * Static, so it reflects the last start or stop of any controller; ServiceCtl.started reads
     * it.
     */
    public static boolean isStarted = false;
    protected CoverChecker monitor;
    /**
     * Maps an event class a listener may request to the monitor class that produces it; start
     * ignores events that have no entry here.
     */
    private final Map<Class<?>, Class<? extends Monitor>> monitorsByEvent = new HashMap<>();
    /**
     * Monitors started so far, keyed by event class; start skips keys already present, and stop
     * stops them all and clears the map.
     */
    private final Map<Class<?>, Monitor> activeMonitors = new HashMap<>();
    private BroadcastReceiver wallpaperReceiver;
    private BroadcastReceiver brightnessReceiver;
    private Context context;
    /**
     * Package-visible so the receivers can reach it; it is null before start and after stop.
     */
    StatusListener listener;

    public CoverController(Context context) {
        this.context = context;


        // Each monitor class is later instantiated reflectively, so it needs a public constructor
        // that takes a Context.
        monitorsByEvent.put(PhoneStatusListener.class, PhoneMonitor.class);
        monitorsByEvent.put(net.dorberex.kvs.BatteryListener.class, BatteryMonitor.class);
        monitorsByEvent.put(net.dorberex.kvs.NotifyListener.class, NotifyMonitor.class);
    }


    @Override
    public final void doTurnOnScreen() {
        // The wake lock is acquired with ACQUIRE_CAUSES_WAKEUP and released at once, which turns
        // the screen on without holding it on; the time-based tag only labels each lock.
        PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        int flag = PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(flag, "T" + System.currentTimeMillis());
        mWakeLock.acquire();
        mWakeLock.release();
    }

    @Override
    public final void onBatteryPercentChanged(int state, int level) {
        if (this.listener != null) {
            // The monitor reports (state, level), but the listener takes (level, state), so the
            // arguments are swapped here.
            this.listener.onBatteryChanged(level, state);
        }
    }

    @Override
    public final void onCoverClosed() {

        if (this.listener != null) {
            this.listener.onCoverClosed();
        }
    }

    @Override
    public final void onCoverOpened() {
        if (this.listener != null) {
            this.listener.onCoverOpened();
        }
    }

    @Override
    public final void onNotifyCancel(String key) {
        if (this.listener != null) {
            this.listener.onNotiCanceled(key);
        }
    }

    @Override
    public final void onNotifyInit() {
        if (this.listener != null) {
            this.listener.onNotiInit();
        }
    }

    @Override
    public final void onNotifyPosted(String key) {
        if (this.listener != null) {
            this.listener.onNotiPosted(key);
        }
    }

    @Override
    public final void onPhoneStateChanged(int simSlot, int state, String number, int callSeconds) {
        if (this.listener != null) {
            this.listener.setPhoneState(simSlot, state, number, callSeconds);
        }
    }

    public final void restart() {
        // stop runs first, so every part is rebuilt fresh, including a new CoverWindow.
        stop();
        start();
    }

    public final void start() {
        // The existing listener is reused; a new window is built only after stop has cleared the
        // field.
        if (this.listener == null) {
            this.listener = new CoverWindow(this.context);
        }
        if (this.monitor == null) {
            // getInstance may return null; cover events then go unwatched, but the rest of start
            // still runs.
            this.monitor = CoverChecker.getInstance(this.context);
            if (null != this.monitor) {
                this.monitor.setCb(this);
                this.monitor.start();
            }
        }
        // The listener decides which monitors run; for example, a page set listing only
        // net.dorberex.kvs.BatteryListener.class starts only a BatteryMonitor.
        for (Class<?> event : this.listener.getEvents()) {
            if (!this.activeMonitors.containsKey(event)) {
                Class<? extends Monitor> monitorClass = monitorsByEvent.get(event);
                if (monitorClass != null) {
                    LogUtil.d("启动：" + monitorClass.getName());
                    Monitor eventMonitor = null;
                    try {
                        // A failed construction is only printed; the event stays out of
                        // activeMonitors, so the next start tries it again.
                        eventMonitor = monitorClass.getConstructor(Context.class).newInstance(this.context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != eventMonitor) {
                        // The monitor is recorded before it starts, and it reports back to this
                        // controller through setCb.
                        this.activeMonitors.put(event, eventMonitor);
                        eventMonitor.setCb(this);
                        eventMonitor.start();
                        LogUtil.d("启动成功：" + eventMonitor.getClass().getName());
                    }
                }
            }
        }

        // Each receiver is registered once and unregistered only by stop, which keeps register and
        // unregister calls paired.
        if (this.wallpaperReceiver == null) {
            this.wallpaperReceiver = new WallpaperReceiver(this);
            this.context.registerReceiver(this.wallpaperReceiver
                    , new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        }
        if (this.brightnessReceiver == null) {
            this.brightnessReceiver = new BrightnessReceiver(this);
            this.context.registerReceiver(this.brightnessReceiver, new IntentFilter(" net.dorberex.services.window_brightness"));
        }
        isStarted = true;

    }

    public final void stop() {
        if (this.wallpaperReceiver != null) {
            // Receivers are unregistered and nulled, so the next start registers them again.
            this.context.unregisterReceiver(this.wallpaperReceiver);
            this.wallpaperReceiver = null;
        }
        if (this.brightnessReceiver != null) {
            this.context.unregisterReceiver(this.brightnessReceiver);
            this.brightnessReceiver = null;
        }
        if (this.monitor != null) {
            this.monitor.stop();
            this.monitor = null;
        }
        if (this.activeMonitors.size() > 0) {
            Iterator<Monitor> iterator = this.activeMonitors.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().stop();
            }
            this.activeMonitors.clear();
        }
        if (this.listener != null) {
            // onCoverOpened runs before destory so that a shown cover window gets its hide
            // scheduled; the listener is then dropped, and start creates a new one.
            this.listener.onCoverOpened();
            this.listener.destory();
            this.listener = null;
        }
        isStarted = false;
    }
}
