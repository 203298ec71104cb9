/*
 * Gson model of one frame, an "img" string plus an int "duration"; WidgetSpec reads arrays of
 * these for its imgs, idles, rings and offhooks keys.
 */
package net.dorberex.kvs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ImageFrame {
    @SerializedName("img")
    @Expose
    private String img;

    public final int getDuration() {
        return this.duration;
    }

    public final String getImg() {
        return this.img;
    }

    /**
     * Left at 0 when the JSON omits "duration".
     */
    @SerializedName("duration")
    @Expose
    private int duration;


    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setImg(String img) {
        this.img = img;
    }
}
