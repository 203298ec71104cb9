/*
 * Hands each received broadcast to TimeTextWidget.scheduleTick(), which replaces any pending run()
 * with one immediate update.
 */
package net.dorberex.kvs.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {
    final TimeTextWidget widget;

    public final void onReceive(Context context, Intent intent) {
        this.widget.scheduleTick();
    }

    TimeTickReceiver(TimeTextWidget w) {

        widget = w;
    }
}
