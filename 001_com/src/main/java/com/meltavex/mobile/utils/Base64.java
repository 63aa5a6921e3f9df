/*
 * Converts between bytes and standard Base64 text, using the A–Z, a–z, 0–9, '+', '/' alphabet with
 * '=' padding. Encoding walks the input three bytes at a time, writes four alphabet bytes per
 * group, then pads a final one- or two-byte remainder. Both decoders first drop every character
 * outside the alphabet and '='. They then size the output from the padding at the end, decode all
 * groups but the last in a loop, and finish the last group according to its padding case. The
 * String and byte[] decoders differ only in how they read characters.
 */
package com.meltavex.mobile.utils;

import java.io.UnsupportedEncodingException;

/**
 * * Base64 encoder & decoder. *
 */
public class Base64 {
    private static final String CHARSET_NAME = "UTF-8";
    /**
     * The index is a 6-bit value from 0 to 63, and the entry is the ASCII byte written to the
     * output.
     */
    private static final byte[] ENCODE_TABLE = new byte[]{
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b',
            'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
            'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', '+', '/'
    };
    /**
     * Reverse of ENCODE_TABLE, indexed by ASCII code. -1 marks bytes outside the alphabet, which
     * isValidBase64Byte uses to filter input.
     */
    private static final byte[] DECODE_TABLE;

    static {
        DECODE_TABLE = new byte[128];
        // Filling with -1 first leaves real values only for the 64 alphabet codes set below.
        for (int i = 0; i < 128; i++)
            DECODE_TABLE[i] = -1;
        // 'A'–'Z' map to 0–25, 'a'–'z' to 26–51 and '0'–'9' to 52–61, then '+' and '/' take 62 and
        // 63, matching the order of ENCODE_TABLE.
        for (int i = 65; i <= 90; i++)
            DECODE_TABLE[i] = (byte) (i - 65);
        for (int i = 97; i <= 122; i++)
            DECODE_TABLE[i] = (byte) (i - 97 + 26);
        for (int i = 48; i <= 57; i++)
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;
    }

    /**
     * encode
     */
    public static String encodeToString(byte[] src) {
        // Null input gives null output. A non-null result is null only if UTF-8 is unavailable.
        if (src == null)
            return null;
        byte out[] = encodeBytes(src);
        String toReturn = null;
        try {
            toReturn = new String(out, CHARSET_NAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    public static byte[] encodeBytes(byte[] src) {
        // Output length rounds up to whole 4-byte groups: 3 input bytes give 4, and both 4 and 5
        // bytes give 8.
        int rem = src.length % 3;
        byte out[] = null;
        if (rem == 0) {
            out = new byte[(4 * src.length) / 3];
        } else {
            out = new byte[4 * (src.length / 3 + 1)];
        }
        // Only full 3-byte groups go through the loop; the last rem bytes are written after it.
        int srcLen = src.length - rem;
        int srcIndex = 0;
        int dstIndex = 0;
        for (; srcIndex < srcLen; ) {
            // Masking to 0–255 keeps sign bits of negative bytes out of the shifts.
            int b1 = 0xFF & (src[srcIndex++]);
            int b2 = 0xFF & (src[srcIndex++]);
            int b3 = 0xFF & (src[srcIndex++]);
            // Splits 24 bits into four 6-bit indexes. Bytes 77, 97, 110 give indexes 19, 22, 5,
            // 46, which encode as "TWFu".
            byte e1 = ENCODE_TABLE[((b1 >>> 2) & 0x3F)];
            byte e2 = ENCODE_TABLE[((b1 << 4 | (b2 >>> 4)) & 0x3F)];
            byte e3 = ENCODE_TABLE[((b2 << 2 | (b3 >>> 6)) & 0x3F)];
            byte e4 = ENCODE_TABLE[(b3 & 0x3F)];
            out[(dstIndex++)] = e1;
            out[(dstIndex++)] = e2;
            out[(dstIndex++)] = e3;
            out[(dstIndex++)] = e4;
        }
        // One leftover byte yields its top 6 bits, then its low 2 bits shifted up, then two '='
        // (61). The 0x3F mask discards the sign extension of the signed byte.
        if (rem == 1) {
            byte b = src[srcIndex];
            byte e = (byte) ((b << 4) & 0x3F);
            out[(out.length - 4)] = ENCODE_TABLE[((b >>> 2) & 0x3F)];
            out[(out.length - 3)] = ENCODE_TABLE[e];
            out[(out.length - 2)] = 61;
            out[(out.length - 1)] = 61;
        } else if (rem == 2) {
            int b1 = 0xFF & src[srcIndex];
            int b2 = 0xFF & src[(srcIndex + 1)];
            out[(out.length - 4)] = ENCODE_TABLE[((b1 >>> 2) & 0x3F)];
            out[(out.length - 3)] = ENCODE_TABLE[((b1 << 4 | (b2 >>> 4)) & 0x3F)];
            out[(out.length - 2)] = ENCODE_TABLE[((b2 << 2) & 0x3F)];
            out[(out.length - 1)] = 61;
        }
        return out;
    }

    public static byte[] decodeBytes(byte[] src) {
        byte[] data = stripInvalidBytes(src);
        byte[] out = null;
        // Padding at the end fixes the size of the last group: "TQ==" decodes to 1 byte, "TWE=" to
        // 2, and an unpadded group to 3. The stripped input is expected to hold whole groups of
        // four, at least one.
        if (data[data.length - 2] == '=')
            out = new byte[(data.length / 4 - 1) * 3 + 1];
        else if (data[data.length - 1] == '=')
            out = new byte[(data.length / 4 - 1) * 3 + 2];
        else
            out = new byte[data.length / 4 * 3];
        int srcIndex = 0;
        int outIndex = 0;
        // The loop stops one group early, so the final group, the only one that may hold padding,
        // goes through the branches below.
        for (; srcIndex < data.length - 4; ) {
            byte b0 = DECODE_TABLE[data[(srcIndex++)]];
            byte b1 = DECODE_TABLE[data[(srcIndex++)]];
            byte b2 = DECODE_TABLE[data[(srcIndex++)]];
            byte b3 = DECODE_TABLE[data[(srcIndex++)]];
            // Rebuilds three bytes from four 6-bit values. The byte cast drops bits shifted above
            // the lowest 8.
            out[(outIndex++)] = (byte) ((b0 << 2) | (b1 >> 4));
            out[(outIndex++)] = (byte) ((b1 << 4) | (b2 >> 2));
            out[(outIndex++)] = (byte) (b3 | (b2 << 6));
        }
        // Two '=' leave only 8 data bits, which make one output byte.
        if (data[(data.length - 2)] == '=') {
            byte b0 = DECODE_TABLE[data[(data.length - 4)]];
            byte b1 = DECODE_TABLE[data[(data.length - 3)]];
            out[(out.length - 1)] = (byte) ((b0 << 2) | (b1 >> 4));
        } else if (data[(data.length - 1)] == '=') {
            byte b0 = DECODE_TABLE[data[(data.length - 4)]];
            byte b1 = DECODE_TABLE[data[(data.length - 3)]];
            byte b2 = DECODE_TABLE[data[(data.length - 2)]];
            out[(out.length - 2)] = (byte) ((b0 << 2) | (b1 >> 4));
            out[(out.length - 1)] = (byte) (b2 >> 2 | b1 << 4);
        } else {
            byte b0 = DECODE_TABLE[data[(data.length - 4)]];
            byte b1 = DECODE_TABLE[data[(data.length - 3)]];
            byte b2 = DECODE_TABLE[data[(data.length - 2)]];
            byte b3 = DECODE_TABLE[data[(data.length - 1)]];
            out[(out.length - 3)] = (byte) ((b0 << 2) | (b1 >> 4));
            out[(out.length - 2)] = (byte) ((b1 << 4) | (b2 >> 2));
            out[(out.length - 1)] = (byte) (b3 | (b2 << 6));
        }
        return out;
    }

    public static byte[] decodeString(String str) {
        if (str == null)
            return null;
        byte[] value = null;
        try {
            value = decodeBytes(str.getBytes(CHARSET_NAME));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Copies, in order, the bytes isValidBase64Byte accepts, so line breaks and spaces disappear.
     * '=' passes wherever it sits.
     */
    private static byte[] stripInvalidBytes(byte[] src) {
        byte[] dest = new byte[src.length];
        int actualLen = 0;
        for (int i = 0; i < src.length; i++) {
            if (isValidBase64Byte(src[i])) {
                dest[actualLen] = src[i];
                actualLen++;
            }
        }
        byte[] ret = new byte[actualLen];
        System.arraycopy(dest, 0, ret, 0, actualLen);
        return ret;
    }

    private static boolean isValidBase64Byte(byte b) {
        // 61 is '=', which is absent from DECODE_TABLE but must survive so padding can be
        // detected.
        if (b == 61)
            return true;
        // Negative bytes are rejected before they could index the 128-entry table.
        if ((b < 0) || (b >= 128))
            return false;
        return DECODE_TABLE[b] != -1;
    }

    private static String stripInvalidChars(String src) {
        StringBuffer sb = new StringBuffer();
        int len = src.length();
        for (int i = 0; i < len; i++)
            if (isValidBase64Byte((byte) src.charAt(i)))
                sb.append(src.charAt(i));
        return sb.toString();
    }

    public static byte[] decodeToBytes(String src) {
        // Same steps as decodeBytes, reading chars from the stripped String instead of bytes.
        String data = stripInvalidChars(src);
        byte[] out = null;
        if (data.charAt(data.length() - 2) == '=')

            out = new byte[(data.length() / 4 - 1) * 3 + 1];
        else if (data.charAt(data.length() - 1) == '=')
            out = new byte[(data.length() / 4 - 1) * 3 + 2];
        else
            out = new byte[data.length() / 4 * 3];
        int srcIndex = 0;
        int outIndex = 0;
        for (; srcIndex < data.length() - 4; ) {
            byte b0 = DECODE_TABLE[data.charAt((srcIndex++))];
            byte b1 = DECODE_TABLE[data.charAt((srcIndex++))];
            byte b2 = DECODE_TABLE[data.charAt((srcIndex++))];
            byte b3 = DECODE_TABLE[data.charAt((srcIndex++))];
            out[(outIndex++)] = (byte) ((b0 << 2) | (b1 >> 4));
            out[(outIndex++)] = (byte) ((b1 << 4) | (b2 >> 2));
            out[(outIndex++)] = (byte) (b3 | (b2 << 6));
        }
        if (data.charAt(data.length() - 2) == '=') {
            byte b0 = DECODE_TABLE[data.charAt((data.length() - 4))];
            byte b1 = DECODE_TABLE[data.charAt((data.length() - 3))];
            out[(out.length - 1)] = (byte) ((b0 << 2) | (b1 >> 4));
        } else if (data.charAt(data.length() - 1) == '=') {
            byte b0 = DECODE_TABLE[data.charAt((data.length() - 4))];
            byte b1 = DECODE_TABLE[data.charAt((data.length() - 3))];
            byte b2 = DECODE_TABLE[data.charAt((data.length() - 2))];
            out[(out.length - 2)] = (byte) ((b0 << 2) | (b1 >> 4));
            out[(out.length - 1)] = (byte) (b2 >> 2 | b1 << 4);
        } else {
            byte b0 = DECODE_TABLE[data.charAt((data.length() - 4))];
            byte b1 = DECODE_TABLE[data.charAt((data.length() - 3))];
            byte b2 = DECODE_TABLE[data.charAt((data.length() - 2))];
            byte b3 = DECODE_TABLE[data.charAt((data.length() - 1))];
            out[(out.length - 3)] = (byte) ((b0 << 2) | (b1 >> 4));
            out[(out.length - 2)] = (byte) ((b1 << 4) | (b2 >> 2));
            out[(out.length - 1)] = (byte) (b3 | (b2 << 6));
        }
        return out;
    }

    /**
     * Same as encodeToString; decode likewise forwards to decodeString.
     */
    public static String encode(byte[] src) {
        return encodeToString(src);
    }

    public static byte[] decode(String str) {
        return decodeString(str);
    }
}
