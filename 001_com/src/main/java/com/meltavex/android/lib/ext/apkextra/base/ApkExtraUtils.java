/*
 * Provides Base64 encoding and decoding over a 64-character alphabet, reads a CRC from the APK's
 * certificate entry, and offers readExtraJson. readExtraJson pairs a ZipCommentExtraReader with a
 * JsonExtraData, so that one call has the reader fill in the salt and the verified JSON.
 * EndExtraReader uses the CRC lookup to salt signature checks.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class ApkExtraUtils {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * Indexed by character code, so only characters below 128 can be looked up; anything outside
     * the alphabet, including '=', stays mapped to 0.
     */
    private static int[] DECODE_TABLE = new int[128];

    static {
        for (int i = 0; i < ALPHABET.length; i++){
            DECODE_TABLE[ALPHABET[i]] = i;
        }
    }

    /**
     * Turns each group of four characters into up to three bytes. The output length is length*3/4
     * minus the padding count, e.g. "QQ==" gives 4*3/4-2 = 1 byte, and the early breaks stop the
     * loop before it writes bytes for padding positions.
     */
    public static byte[] decodeBase64(String data) {
        int padding = (data.endsWith("==")) ? 2 : (data.endsWith("=")) ? 1 : 0;
        byte[] binary = new byte[data.length() * 3 / 4 - padding];
        for (int i = 0, j = 0; j < data.length(); j += 4) {
            int a = DECODE_TABLE[data.charAt(j)];
            int b = DECODE_TABLE[data.charAt(j + 1)];
            // The first byte takes all six bits of a and the top two bits of b.
            binary[i++] = (byte) ((a << 2 | b >> 4) & 0xFF);

            if (i >= binary.length)
                break;

            int c = DECODE_TABLE[data.charAt(j + 2)];
            binary[i++] = (byte) ((b << 4 | c >> 2) & 0xFF);

            if (i >= binary.length)
                break;

            int d = DECODE_TABLE[data.charAt(j + 3)];
            binary[i++] = (byte) ((c << 6 | d) & 0xFF);
        }
        return binary;
    }

    /**
     * Encodes each three-byte group as four characters, filling a missing second or third byte
     * with 0. The array holds ((len+2)/3)*4 chars, e.g. 4 bytes give 8 characters, and empty input
     * gives an empty string.
     */
    public static String encodeBase64(byte[] data){
        int len = data.length;
        char[] out = new char[((len + 2) / 3) * 4];
        int index = 0;
        for (int i = 0; i < len; ) {
            byte b0 = data[i++];
            byte b1 = (i < len) ? data[i++] : 0;
            byte b2 = (i < len) ? data[i++] : 0;

            // Shifting a signed byte right sign-extends it, so the 0x3F mask keeps exactly six
            // bits; b1 and b2 are masked with 0xFF before their right shifts for the same reason.
            out[index++] = ALPHABET[b0 >> 2 & 0x3F];
            out[index++] = ALPHABET[(b0 << 4 | (b1 & 0xFF) >> 4) & 0x3F];
            out[index++] = ALPHABET[(b1 << 2 | (b2 & 0xFF) >> 6) & 0x3F];
            out[index++] = ALPHABET[b2 & 0x3F];
        }

        // 不足3字节的部分用'='补齐
        int remainder = len % 3;
        // With len = 4 the remainder is 1: the last group held one real byte, so index runs from 8
        // down and positions 7 and 6 become '='.
        if (remainder == 1) {
            out[--index] = '=';
            out[--index] = '=';
        } else if (remainder == 2) {
            out[--index] = '=';
        }
        return new String(out);
    }

    /**
     * Tries the certificate entries in a fixed order, and the first one present wins. Returns that
     * entry's CRC-32 as stored in the zip directory; a CRC of -1, which getCrc returns when it is
     * unknown, is rejected like a missing entry. The finally block closes the ZipFile on every
     * path.
     */
    public static long getCertCrc(String filepath) throws IOException {

        ZipFile zip = new ZipFile(filepath);
        try {
            ZipEntry ze = zip.getEntry("META-INF/CERT.RSA");
            if (ze == null)
                ze = zip.getEntry("META-INF/CERT.DSA");

            if (ze == null)
                ze = zip.getEntry("META-INF/CERT.EC");

            if (ze == null)
                ze = zip.getEntry("");

            if (ze == null)
                throw new FormatErrorException("no cert found in apk");

            long crc = ze.getCrc();
            if (-1 == crc)
                throw new FormatErrorException("apk cert crc error");
            return crc;
        } finally {
            zip.close();
        }
    }


    /**
     * Returns null when no marker is found, because the reader then returns without calling
     * parseExtra and the data's field stays unset.
     */
    public static JSONObject readExtraJson(String path) throws Exception {
        JsonExtraData data = new JsonExtraData();
        ZipCommentExtraReader reader = new ZipCommentExtraReader();
        reader.read(new File(path), data);
        return data.getData();
    }
}
