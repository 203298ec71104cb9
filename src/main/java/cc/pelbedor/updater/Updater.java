/*
 * Update strategy contract: check for a newer version, and download an update.
 */
package cc.pelbedor.updater;

public interface Updater {
    void checkUpdate(UpdateCallback callback);
    void downloadUpdate(Download download);
}
