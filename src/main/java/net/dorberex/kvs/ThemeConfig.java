/*
 * Gson root model holding a "freebg" flag and a "window" WidgetSpec at the top of the widget tree.
 */
package net.dorberex.kvs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThemeConfig {
    /**
     * No setter exists, so only deserialization sets it; an absent key leaves false.
     */
    @SerializedName(value = "freebg")
    @Expose
    private boolean freeBg;

    public boolean isFreeBg() {
        return freeBg;
    }

    @SerializedName(value = "window")
    @Expose
    private WidgetSpec window;

    public WidgetSpec getWindow() {
        return window;
    }

    public void setWindow(WidgetSpec window) {
        this.window = window;
    }
}
