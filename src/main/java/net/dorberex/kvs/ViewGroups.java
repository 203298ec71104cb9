/*
 * Maps the group strings "home", "noti" and "phone" to enum constants, with None as the catch-all.
 */
package net.dorberex.kvs;

import android.text.TextUtils;

public enum ViewGroups {
    None("none"),
    Home("home"),
    Noti("noti"),
    Phone("phone");

    /**
     * Matching ignores case, so "PHONE" gives Phone; null, empty and unmatched text give None,
     * which also covers None's own label "none" through the default branch.
     */
    public static ViewGroups get(String v) {
        if (TextUtils.isEmpty(v))
            return None;
        switch (v.toLowerCase()) {
            case "home":
                return Home;
            case "noti":
                return Noti;
            case "phone":
                return Phone;
            default:
                return None;
        }
    }

    private String label;

    ViewGroups(String l) {
        this.label = l;
    }

    public final String get() {
        return this.label;
    }
}
