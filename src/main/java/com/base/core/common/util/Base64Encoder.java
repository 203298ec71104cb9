package com.base.core.common.util;

/**
 * Base64 encoder behind Base64Codec. Flags: 1 no padding, 2 no line breaks, 4 CRLF line breaks,
 * 8 the URL-safe alphabet. Unless 2 is set, a line break follows every 76 characters and ends the
 * output. The caller sizes output to exactly what process writes.
 */
final class Base64Encoder {
    static final char[] STANDARD =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    static final char[] URL_SAFE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();
    private static final int LINE_CHARS = 76;

    final boolean doPadding;
    final boolean doNewlines;
    final boolean useCrlf;
    private final char[] alphabet;
    byte[] output;
    int outputLength;

    Base64Encoder(int flags, byte[] output) {
        this.output = output;
        doPadding = (flags & 1) == 0;
        doNewlines = (flags & 2) == 0;
        useCrlf = (flags & 4) != 0;
        alphabet = (flags & 8) == 0 ? STANDARD : URL_SAFE;
    }

    boolean process(byte[] input, int offset, int len, boolean finish) {
        int lineChars = 0;
        int end = offset + len;
        for (int i = offset; i < end; i += 3) {
            int n = Math.min(3, end - i);
            int bits = (input[i] & 0xff) << 16;
            if (n > 1) bits |= (input[i + 1] & 0xff) << 8;
            if (n > 2) bits |= input[i + 2] & 0xff;
            for (int c = 0; c < 4; c++) {
                if (c <= n) {
                    put(alphabet[(bits >> (18 - 6 * c)) & 0x3f]);
                } else if (doPadding) {
                    put('=');
                }
            }
            lineChars += 4;
            if (doNewlines && (lineChars == LINE_CHARS || i + 3 >= end)) {
                if (useCrlf) put('\r');
                put('\n');
                lineChars = 0;
            }
        }
        return true;
    }

    private void put(char c) {
        output[outputLength++] = (byte) c;
    }
}
