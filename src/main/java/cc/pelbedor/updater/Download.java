/*
 * Empty marker type that is passed to Updater.downloadUpdate and declares no members.
 */
package cc.pelbedor.updater;

public interface Download {
}
