/*
 * Turns Base64 text into bytes by gathering six bits per alphabet character into an int, and
 * writes three bytes for every four characters into the caller's output array, where outputLength
 * marks the next free slot.
 */
package com.base.core.common.util;

/**
 * Base64 decoder behind Base64Codec. Flag 8 takes the URL-safe alphabet; white space is skipped,
 * '=' ends the data, and any other character outside the alphabet makes process return false.
 */
final class Base64Decoder {
    private final String alphabet;
    final byte[] output;
    int outputLength;

    Base64Decoder(int flags, byte[] output) {
        this.output = output;
        alphabet = new String((flags & 8) == 0 ? Base64Encoder.STANDARD : Base64Encoder.URL_SAFE);
    }

    boolean process(byte[] input, int offset, int len, boolean finish) {
        int bits = 0;
        int count = 0;
        boolean padded = false;
        for (int i = offset; i < offset + len; i++) {
            char c = (char) (input[i] & 0xff);
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n') continue;
            if (c == '=') {
                padded = true;
                continue;
            }
            // indexOf gives the character's 6-bit value, 0 to 63.
            int value = alphabet.indexOf(c);
            if (value < 0 || padded) return false;
            bits = (bits << 6) | value;
            // Four characters hold 24 bits, exactly three bytes.
            if (++count == 4) {
                output[outputLength++] = (byte) (bits >> 16);
                output[outputLength++] = (byte) (bits >> 8);
                output[outputLength++] = (byte) bits;
                bits = 0;
                count = 0;
            }
        }
        // A single leftover character carries only 6 bits, too few for a byte.
        if (count == 1) return false;
        // Two leftover characters hold 12 bits, one byte plus 4 spare low bits; three hold 18
        // bits, two bytes plus 2 spare bits, so shifts of 10 and 2 pick them out.
        if (count == 2) {
            output[outputLength++] = (byte) (bits >> 4);
        } else if (count == 3) {
            output[outputLength++] = (byte) (bits >> 10);
            output[outputLength++] = (byte) (bits >> 2);
        }
        return true;
    }
}
