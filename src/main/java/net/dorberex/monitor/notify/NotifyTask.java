/*
 * Runs on the main thread and calls the NotifyListener method that matches the broadcast action.
 * Cancel and posted pass the package, and init passes nothing. Any other action does nothing. A
 * null action would throw in the string switch, but the receiver's filter admits only the three
 * actions.
 */
package net.dorberex.monitor.notify;

final class NotifyTask implements Runnable {
    final NotifyReceiver receiver;
    final String action;
    final String pkg;
    NotifyTask(NotifyReceiver receiver, String action, String pkg){
        this.receiver = receiver;
        this.action = action;
        this.pkg = pkg;
    }

    @Override
    public final void run() {
        switch (action) {
            case "net.dorberex.notify.cancel":
                receiver.monitor.notifyListener.onNotifyCancel(pkg);
                break;
            case "net.dorberex.notify.posted":
                receiver.monitor.notifyListener.onNotifyPosted(pkg);
                break;
            case "net.dorberex.notify.init":
                receiver.monitor.notifyListener.onNotifyInit();
                break;
        }
    }
}
