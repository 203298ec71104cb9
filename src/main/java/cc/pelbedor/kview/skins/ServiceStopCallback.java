/*
 * Does the same for a stop request: it passes only the success flag to the CompletionListener, if
 * one was given, and drops the message.
 */
package cc.pelbedor.kview.skins;

import net.dorberex.services.CompletionCallback;

final class ServiceStopCallback implements CompletionCallback {
    final CompletionListener callback;

    ServiceStopCallback(CompletionListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplated(boolean success, String message) {
        if(callback != null)
            callback.onComplated(success);
    }
}
