/*
 * Adapts ServiceCtl's completion callback for a start request to a CompletionListener; it drops
 * the message and allows a null listener.
 */
package cc.pelbedor.kview.skins;

import net.dorberex.services.CompletionCallback;

final class ServiceStartCallback implements CompletionCallback {
    final CompletionListener callback;

    ServiceStartCallback(CompletionListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplated(boolean success, String message) {
        if(callback != null)
            callback.onComplated(success);
    }
}
