/*
 * Gson model pairing an "event" string with a "call" string; WidgetSpec holds an array of these
 * under its "events" key, and each field stays null when its key is absent.
 */
package net.dorberex.kvs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ActionEvent {
    @SerializedName("event")
    @Expose
    private String event;

    public final String getCall() {
        return this.call;
    }

    @SerializedName("call")
    @Expose
    private String call;

    public final String getEvent() {
        return this.event;
    }

    public final void setCall(String call) {
        this.call = call;
    }

    public final void setEvent(String event) {
        this.event = event;
    }
}
