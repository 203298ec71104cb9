/*
 * Sends battery, notification and phone events to the views that implement the matching listener
 * interface. addView registers views, sorting each into one list per interface it implements and
 * recording which interfaces are in use. Battery and phone events first write into the shared
 * StatusHolder and then hand that same object to each listener. Notification events pass the
 * package name straight through.
 */
package net.dorberex.kvs;

import java.util.ArrayList;
import java.util.List;

import net.dorberex.kvs.view.ViewProvider;

import org.xutils.common.util.LogUtil;

/**
 * 事件分发
 */

public final class EventDispatcher {
    /**
     * The battery and phone objects are reused for every event, so listeners receive the same
     * mutable instance each time and must copy any value they want to keep.
     */
    public final StatusHolder status; //status holder
    public final List<Class<? extends Object>> eventTypes;
    public final List<PhoneStatusListener> phoneListeners;
    public final List<NotifyListener> notifyListeners;
    public final List<BatteryListener> batteryListeners;

    public EventDispatcher() {
        eventTypes = new ArrayList<>();
        status = new StatusHolder();
        phoneListeners = new ArrayList<>();
        notifyListeners = new ArrayList<>();
        batteryListeners = new ArrayList<>();
    }

    /**
     * A provider implementing several interfaces joins several lists. Adding the same provider
     * twice registers it twice, so it is then notified twice per event.
     */
    public void addView(ViewProvider provider) {
        if (provider instanceof PhoneStatusListener) {
            phoneListeners.add((PhoneStatusListener) provider);
            // Each interface is recorded at most once, in the order it was first seen.
            if (!eventTypes.contains(PhoneStatusListener.class)) eventTypes.add(PhoneStatusListener.class);
        }
        if (provider instanceof NotifyListener) {
            notifyListeners.add((NotifyListener) provider);
            if (!eventTypes.contains(NotifyListener.class)) eventTypes.add(NotifyListener.class);
        }
        if (provider instanceof BatteryListener) {
            batteryListeners.add((BatteryListener) provider);
            if (!eventTypes.contains(BatteryListener.class)) eventTypes.add(BatteryListener.class);
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later registrations.
     */
    public List<Class<? extends Object>> getEvents() {
        return this.eventTypes;
    }

    public void onBatteyChanged(int level, int state) {
        LogUtil.d("onBatteyChanged," + level + "," + state);
        status.battery.level = level;
        status.battery.state = state;
        for (BatteryListener listener : batteryListeners) {
            listener.onBatteyChanged(status.battery);
        }
    }

    public void onNotifyCancel(String packageName) {
        LogUtil.d("onNotifyCancel:" + packageName);
        for (NotifyListener listener : notifyListeners) {
            listener.onNotifyCancel(packageName);
        }
    }

    public void onNotifyInit() {
        LogUtil.d("onNotifyInit");
        for (NotifyListener listener : notifyListeners) {
            listener.onNotifyInit();
        }
    }

    public void onNotifyPosted(String packageName) {
        LogUtil.d("onNotifyPosted");
        for (NotifyListener listener : notifyListeners) {
            listener.onNotifyPosted(packageName);
        }
    }

    public void onPhoneStatusChanged(int simSlot, int callState, String number, int callSeconds) {
        status.phone.simSlot = simSlot;
        status.phone.state = callState;
        status.phone.number = number;
        status.phone.callSeconds = callSeconds;
        for (PhoneStatusListener listener : phoneListeners) {
            listener.onPhoneStatusChanged(status.phone);
        }
    }
}
