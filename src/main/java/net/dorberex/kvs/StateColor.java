/*
 * Gson model pairing a "state" string with a "color" string; WidgetSpec uses arrays of it for
 * state background colors and also for state text sizes, so a text size entry travels under
 * "color" too.
 */
package net.dorberex.kvs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class StateColor {
    @SerializedName("state")
    @Expose
    private String state;

    public final String getColor() {
        return this.color;
    }

    public final String getState() {
        return this.state;
    }

    @SerializedName("color")
    @Expose
    private String color;

    public final void setColor(String color) {
        this.color = color;
    }

    public final void setState(String state) {
        this.state = state;
    }
}
