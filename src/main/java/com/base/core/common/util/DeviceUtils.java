/*
 * Supplies a device identifier string: the telephony device ID (getImei) or subscriber ID
 * (getImsi). When the context is null, or the value is null, empty or the lookup throws, it uses a
 * random 16-byte value from getUniqueID, Base64-encoded. getUniqueID packs current seconds, the
 * low 32 bits of nanoTime and two random ints, four bytes each, via ByteUtils.getBytes.
 */
package com.base.core.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Random;

/**
 * 设备信息工具类:
 *  -获取设备唯一标识码IMEI 或 生成的随机标识
 */
public final class DeviceUtils {

    /**
     * 获取设备唯一标识码
     */
    public static String getImei(Context context) {
        String deviceId = null;
        // A null context skips the lookup and goes straight to a generated ID.
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Any exception, such as a SecurityException when the phone-state permission is
                // missing, is swallowed so the fallback is used.
                deviceId = telephonyManager != null ? telephonyManager.getDeviceId() : null;
            } catch (Exception e) {
            }
        }
        // Each fallback call generates a new ID, so the result is not stable across calls.
        return StringUtils.isEmpty(deviceId) ? getUniqueID() : deviceId;
    }

    /**
     * 获取IMSI号
     */
    public static String getImsi(Context context) {
        String deviceId = null;
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager != null ? telephonyManager.getSubscriberId() : null;
            } catch (Exception e) {
            }
        }
        // Same fallback as getImei: empty or missing subscriber IDs are replaced by a new
        // generated ID on each call.
        return StringUtils.isEmpty(deviceId) ? getUniqueID() : deviceId;
    }

    /**
     * 由时间与随机数生成16字节标识, Base64编码(不换行)
     */
    public static final String getUniqueID() {
        // Seconds are truncated to an int. The layout is bytes 0-3 time, 4-7 nanos, 8-11 first
        // random, and 12-15 second random.
        int seconds = (int) (System.currentTimeMillis() / 1000);
        int nanos = (int) System.nanoTime();
        int firstRandom = new Random().nextInt();
        int secondRandom = new Random().nextInt();
        byte[] bytes = new byte[16];
        byte[] timeBytes = ByteUtils.getBytes(seconds);
        System.arraycopy(timeBytes, 0, bytes, 0, 4);
        byte[] nanoBytes = ByteUtils.getBytes(nanos);
        System.arraycopy(nanoBytes, 0, bytes, 4, 4);
        byte[] firstRandomBytes = ByteUtils.getBytes(firstRandom);
        System.arraycopy(firstRandomBytes, 0, bytes, 8, 4);
        byte[] secondRandomBytes = ByteUtils.getBytes(secondRandom);
        System.arraycopy(secondRandomBytes, 0, bytes, 12, 4);
        // 2: 不换行
        return Base64Codec.encodeToString(bytes, 2);
    }
}
