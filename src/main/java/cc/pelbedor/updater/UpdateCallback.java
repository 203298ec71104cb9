/*
 * Receives the outcome of a version check: either an available update, or a failure code with its
 * message and raw response.
 */
package cc.pelbedor.updater;

public interface UpdateCallback{

    void onNewVersion(UpdateInfo updateInfo);

    void onVersionCheckFail(int ret,String msg, String rawData);
}
