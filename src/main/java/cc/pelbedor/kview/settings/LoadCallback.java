package cc.pelbedor.kview.settings;

import cc.pelbedor.kview.skins.TaskListener;

final class LoadCallback implements TaskListener {
    final SkinGridFragment owner;

    LoadCallback(SkinGridFragment owner) {
        this.owner = owner;
    }

    /**
     * Posts 1 on success and 2 on failure to loadHandler, so the result is handled on its thread
     * rather than the caller's.
     */
    public void onComplated(boolean is_success) {
        owner.loadHandler.obtainMessage(is_success ? 1 : 2).sendToTarget();
    }
}
