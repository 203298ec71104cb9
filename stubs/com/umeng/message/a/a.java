/*
 * Stand-in for the Umeng push SDK's message: the raw JSON it arrived as, its custom payload (n)
 * and, for a notification, its title and text.
 */
package com.umeng.message.a;

import org.json.JSONObject;

public class a {
    private final JSONObject raw;
    public final String n;
    public final String title;
    public final String text;

    public a(JSONObject raw) {
        this.raw = raw;
        this.n = raw.optString("custom");
        this.title = raw.optString("title");
        this.text = raw.optString("text");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
