/*
 * Callback told once whether the bundled skin copy succeeded.
 */
package cc.pelbedor.kview.skins;

public interface TaskListener {
    void onComplated(boolean success);
}
