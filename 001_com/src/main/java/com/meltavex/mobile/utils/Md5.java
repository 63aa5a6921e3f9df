/*
 * Produces lowercase hexadecimal MD5 digests of UTF-8 strings and of file contents. Strings are
 * hashed in a single update by digestToHex. Files are streamed through a 1024-byte buffer, and the
 * digest is hex-formatted by toHexString through appendHexByte. The remaining public methods
 * forward to these two paths.
 */
package com.meltavex.mobile.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5 {
    protected static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Appends a two-digit hexadecimal number to the given StringBuffer.
     *
     * @param b  the byte to be appended, but as a hex String.
     * @param sb the StringBuffer to append to.
     */
    private static void appendHexByte(byte b, StringBuffer sb) {
        // Writes the upper nibble, then the lower: byte 0xAB appends "ab". Masking before the
        // shift keeps a negative byte's sign bits out of the index.
        sb.append(hexDigits[(b & 0xf0) >> 4]);
        sb.append(hexDigits[b & 0x0f]);
    }

    private static String toHexString(byte[] bytes) {
        return bytesToHex(bytes, 0, bytes.length);
    }

    private static String bytesToHex(byte[] data, int start, int len) {
        // Formats len bytes beginning at start, two hex digits per byte.
        StringBuffer sb = new StringBuffer(len * 2); // 2 hex digits / byte
        int end = start + len;
        for (int i = start; i < end; i++) {
            appendHexByte(data[i], sb);
        }
        return sb.toString();
    }

    /**
     * Synchronized on the class, so concurrent string hashes run one at a time. Each call still
     * creates its own MessageDigest.
     */
    private synchronized static String digestToHex(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] enbyte = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < enbyte.length; i++) {
                // OR-ing in 0xFFFFFF00 makes toHexString yield eight digits, and substring(6)
                // keeps the last two with any leading zero. Byte 0x0A gives "ffffff0a", which
                // becomes "0a".
                sb.append(Integer.toHexString((enbyte[i] & 0xFF) | 0xFFFFFF00).substring(6));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns null when the platform has no MD5 provider.
            return null;
        }
    }

    /**
     * 传递文件流文件给文件的MD5
     */
    public static String fileMd5(File inputFile) throws IOException {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5"); // Create MD5
            // Hash
            InputStream inputStream = new FileInputStream(inputFile);
            byte[] buffer = new byte[1024];
            int numRead;
            while ((numRead = inputStream.read(buffer)) > 0) {
                // Only the numRead bytes of each chunk are hashed, so a short final read adds no
                // leftover buffer bytes.
                md5.update(buffer, 0, numRead);
            }
            inputStream.close();
            return toHexString(md5.digest()).toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * utf-8编码
     */
    public static String toMD5(String s) {
        String MD5String = null;
        // A null string yields null, not the digest of an empty input.
        if (s != null) {
            try {
                MD5String = digestToHex(s.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return MD5String;
    }

    /**
     * Same result as toMD5; getFileMd5 and getFileMD5String likewise forward to fileMd5.
     */
    public static String toMd5(String s) {
        return toMD5(s);
    }

    public static String getFileMd5(File file) throws IOException {
        return fileMd5(file);
    }

    public static String getFileMD5String(File file) throws IOException {
        return fileMd5(file);
    }
}
