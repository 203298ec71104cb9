/*
 * Callback told only whether an asynchronous skin or service operation succeeded.
 */
package cc.pelbedor.kview.skins;

public interface CompletionListener {
    void onComplated(boolean success);
}
