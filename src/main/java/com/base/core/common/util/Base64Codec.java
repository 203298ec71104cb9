/*
 * Static Base64 entry points over Base64Decoder and Base64Encoder. Each method sizes an output
 * buffer, runs the coder once over the whole input range, and returns the bytes or an ASCII
 * string. flags is passed straight to the coder, and the encoder's doPadding, doNewlines and
 * useCrlf then decide the exact output size.
 */
package com.base.core.common.util;

import java.io.UnsupportedEncodingException;

public class Base64Codec {
    private Base64Codec() {
    }

    public static byte[] decode(String str, int flags) {
        return decode(str.getBytes(), flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return decode(input, 0, input.length, flags);
    }

    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        // len*3/4 is the upper bound on decoded bytes; for example, 8 input chars give a 6-byte
        // buffer. The buffer is trimmed below if the decoder produced fewer bytes.
        Base64Decoder decoder = new Base64Decoder(flags, new byte[((len * 3) / 4)]);
        if (!decoder.process(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        } else if (decoder.outputLength == decoder.output.length) {
            return decoder.output;
        } else {
            byte[] temp = new byte[decoder.outputLength];
            System.arraycopy(decoder.output, 0, temp, 0, decoder.outputLength);
            return temp;
        }
    }

    public static byte[] encode(byte[] input, int flags) {
        return encode(input, 0, input.length, flags);
    }

    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        Base64Encoder encoder = new Base64Encoder(flags, null);
        // Exact encoded length: 4 chars per full 3-byte group, then a 1- or 2-byte tail takes 4
        // padded chars, or tail+1 chars unpadded. Example: len 5 gives 4 + 4 = 8 padded, or 4 + 3
        // = 7 unpadded.
        int output_len = ((len / 3) * 4) + (encoder.doPadding ? 4 * ((len % 3) > 0 ? 1 : 0) : len % 3 != 0 ? (len % 3) + 1 : 0);
        if (encoder.doNewlines && len > 0) {
            // Adds one line break per started 57-byte input line, 2 bytes each with CRLF or 1
            // otherwise. Example: len 60 adds 2 breaks.
            output_len += (((len - 1) / 57) + 1) * (encoder.useCrlf ? 2 : 1);
        }
        encoder.output = new byte[output_len];
        encoder.process(input, offset, len, true);
        // Checks, only when assertions are enabled, that the precomputed size equals what the
        // encoder wrote.
        assert encoder.outputLength == output_len;
        return encoder.output;
    }

    public static String encodeToString(byte[] input, int flags) {
        try {
            // US-ASCII is a standard charset, so the AssertionError branch is not expected to run.
            return new String(encode(input, flags), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static String encodeToString(byte[] input, int offset, int len, int flags) {
        try {
            return new String(encode(input, offset, len, flags), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
