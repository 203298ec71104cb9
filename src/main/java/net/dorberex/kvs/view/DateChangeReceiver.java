/*
 * On any broadcast, removes the DateClockWidget's pending run and posts a fresh one on the shared
 * ViewWidget handler, so the display refreshes at once without a second callback chain.
 */
package net.dorberex.kvs.view;

import org.xutils.common.util.LogUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DateChangeReceiver extends BroadcastReceiver {
    final DateClockWidget widget;

    public final void onReceive(Context context, Intent intent) {
        LogUtil.d("update...");
        ViewWidget.handler.removeCallbacks(this.widget);
        ViewWidget.handler.post(this.widget);
    }

    DateChangeReceiver(DateClockWidget w) {

        widget = w;
    }
}
