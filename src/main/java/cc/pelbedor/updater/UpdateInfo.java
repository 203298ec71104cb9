/*
 * Plain holder for an available update's details, with non-null string defaults and type -1.
 */
package cc.pelbedor.updater;

public final class UpdateInfo {
    public int type = -1;
    public String summary = "";
    public String link = "";
    public String url = "";
    public String name = "";
}
