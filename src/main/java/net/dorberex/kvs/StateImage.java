/*
 * Gson model pairing a "state" string with an "img" string, read into WidgetSpec's stateimgs and
 * statebgimgs arrays; absent keys leave the fields null.
 */
package net.dorberex.kvs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class StateImage {
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("img")
    @Expose
    private String img;

    public final String getImg() {
        return this.img;
    }

    public final String getState() {
        return this.state;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setState(String state) {
        this.state = state;
    }
}
