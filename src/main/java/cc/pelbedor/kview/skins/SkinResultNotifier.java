/*
 * Delivers a finished skin change on the main thread: SkinSetTask posts it to its Handler, and
 * run() passes the task's skin, the success flag and the message to the task's listener, skipping
 * a null listener.
 */
package cc.pelbedor.kview.skins;

/**
 * 皮肤改变结果通知
 */
final class SkinResultNotifier implements Runnable {
    final SkinSetTask task;
    final boolean success;
    final String message;

    SkinResultNotifier(SkinSetTask task, boolean success, String message) {
        this.task = task;
        this.success = success;
        this.message = message;
    }

    @Override
    public final void run() {
        if (task.listener != null) {
            task.listener.onSkinSetted(task.skinInfo, success, message);
        }
    }

}
