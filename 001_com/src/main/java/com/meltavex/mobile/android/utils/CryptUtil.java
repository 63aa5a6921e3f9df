/*
 * Encrypts a string by gzip-compressing its UTF-8 bytes, XORing them with the MD5 string of the
 * key from a random start index, Base64-encoding the result, and prefixing an MD5 of that text
 * plus the key; decrypt undoes each step in reverse. decrypt compares the first 32 characters with
 * a fresh MD5 of the rest plus the key and returns null on a mismatch. Both directions share one
 * keystream rule: the payload's first byte is the start index into the key's MD5 bytes, which
 * wraps to 0 at their end.
 */
package com.meltavex.mobile.android.utils;

import com.meltavex.mobile.utils.Md5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CryptUtil {

    private static final String ENCODING = "UTF-8";

    private static byte[] toBase64Bytes(String text) {

        // A null input gives null rather than an exception.
        if (text == null)
            return null;

        try {
            return Base64.decode(text.getBytes(ENCODING));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String toBase64String(byte[] buf) {
        if (buf == null)
            return null;

        byte[] result = Base64.encode(buf);
        String result_s = null;
        try {
            result_s = new String(result, ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result_s;
    }

    private static byte[] decodeXor(String text, String key) {
        if (text == null || key == null)
            return null;

        // The payload layout is byte 0 for the start index followed by the data bytes, so the
        // output is one byte shorter than the decoded input.
        byte[] bs = toBase64Bytes(text);
        String mkey = Md5.toMD5(key);
        int start = 0;

        try {
            start = bs[0];
            byte[] ks = mkey.getBytes(ENCODING);
            byte[] buf = new byte[bs.length - 1];
            for (int j = 1; j < bs.length; j++) {
                // The wrap check runs before each use. For example, with a 32-byte key string and
                // start 30, data bytes use key positions 30, 31, 0, 1 and so on.
                if (start == ks.length) {
                    start = 0;
                }
                buf[j - 1] = (byte) (ks[start] ^ bs[j]);
                start++;
            }
            return buf;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String text, String key) {
        try {
            // Text of 32 characters or fewer, a prefix mismatch, or any exception (null text, bad
            // Base64, corrupt gzip) all end in null.
            if (text.length() > 32) {
                String z = text.substring(0, 32);
                String m = text.substring(32);

                String _z = Md5.toMD5(m + key);
                if (z.equals(_z)) {
                    byte[] buf = decodeXor(m, key);
                    ByteArrayInputStream bis = new ByteArrayInputStream(buf);
                    GZIPInputStream gis = new GZIPInputStream(bis);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] data = new byte[1024];
                    int count;
                    // Copies decompressed bytes in 1 KB chunks until read reports nothing more.
                    while ((count = gis.read(data)) > 0) {
                        bos.write(data, 0, count);
                    }

                    byte[] plainbuf = bos.toByteArray();
                    return new String(plainbuf, ENCODING);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorEncodeToString(byte[] bs, String key) {
        if (bs == null || key == null) {
            return null;
        }

        Random r = new Random();
        // The unsigned shift makes the value non-negative before % 10, so start is 0 to 9. It is
        // stored as the payload's first byte so decrypt can find it.
        int start = (byte) ((r.nextInt() >>> 1) % 10);

        try {
            byte[] ks = Md5.toMD5(key).getBytes(ENCODING);
            byte[] buf = new byte[bs.length + 1];
            buf[0] = (byte) start;
            for (int j = 0; j < bs.length; j++) {
                if (start == ks.length) {
                    start = 0;
                }
                buf[j + 1] = (byte) (ks[start] ^ bs[j]);
                start++;
            }

            return toBase64String(buf);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encrypt(String text, String key) {
        if (text == null || key == null)
            return null;
        try {
            byte[] s = text.getBytes(ENCODING);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(bos);
            // finish and close must run before toByteArray, or the gzip trailer is missing and
            // decrypt cannot decompress the result.
            gos.write(s);
            gos.finish();
            gos.close();

            byte[] buf = bos.toByteArray();
            bos.close();

            String m = xorEncodeToString(buf, key);
            // The check value covers the Base64 text rather than the plaintext, so decrypt can
            // verify it before decoding anything.
            String z = Md5.toMD5(m + key);
            return z + m;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
