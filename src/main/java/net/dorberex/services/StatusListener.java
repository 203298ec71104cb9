/*
 * Receives everything CoverController relays: call, notification, battery, cover, wallpaper and
 * brightness events, plus page switches. getEvents names the event classes whose monitors the
 * controller starts, and the controller calls destory during stop.
 */
package net.dorberex.services;

import java.util.List;

public interface StatusListener {
    /**
     * 处理的事件列表
     */
    List<Class<?>> getEvents();

    void setPhoneState(int simSlot, int phoneState, String callNumber, int callSeconds);

    void onNotiInit();

    void onBatteryChanged(int level, int statue);

    void onNotiPosted(String pkg__name);

    void onNotiCanceled(String pkg__name);

    void onCoverClosed();

    void onCoverOpened();

    void showHomePage();

    void showPhonePage();

    void onWallpagerChanged();

    void onBrightnessChanged(float brightness);

    void destory();
}
