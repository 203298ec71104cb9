/*
 * Handler that calls refresh on the monitor it was built with when a message's what is 0; it
 * ignores every other message code.
 */
package cc.pelbedor.kview.service;

import android.os.Handler;
import android.os.Message;

import net.dorberex.monitor.notify.NotifyMonitor;

final class MonitorHandler extends Handler {
    final NotifyMonitor monitor;

    MonitorHandler(NotifyMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                monitor.refresh();
                break;
        }
    }
}
