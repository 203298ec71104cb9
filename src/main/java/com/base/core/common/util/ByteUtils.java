package com.base.core.common.util;

final class ByteUtils {
    /** The four bytes of value, most significant first. */
    static byte[] getBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
