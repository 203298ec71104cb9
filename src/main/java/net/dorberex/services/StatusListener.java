package net.dorberex.services;

import java.util.List;

public interface StatusListener {
    /**
     * 处理的事件列表
     */
    List<Class<?>> getEvents();

    void setPhoneState(int phoneid, int phoneState, String callNumber, int subid);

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
