/*
 * Receives the outcome of enabling or disabling push registration.
 */
package cc.pelbedor.push;

public interface RegisterCallback {

    void onRegistered(String id, String newMsg);

    void onUnRegistered(String msg);
}
