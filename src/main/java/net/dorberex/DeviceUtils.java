package net.dorberex;

import android.content.Context;

import net.dorberex.kvs.CompatResourceIds;

public final class DeviceUtils {

    /** Whether this device lets the cover window answer a call (bool is_can_answer_phone). */
    public static boolean isCanAnserPhone(Context context) {
        return context.getResources().getBoolean(CompatResourceIds.is_can_answer_phone);
    }
}
