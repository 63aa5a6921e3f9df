/*
 * Decides whether a file is a WebP image by reading its first 15 bytes and checking the RIFF
 * container tag and the WEBP form tag followed by a VP8 chunk tag.
 */
package com.meltavex.library.webp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * @Description: webp工具类接口
 *
 */
public class RenrenWebpJNI {

    /**
     * 判断文件是否是webp文件
     */
    public static boolean isWebpFile(File file) {
        // A null or missing file is treated as not WebP without opening it.
        if (null == file || !file.exists()) {
            return false;
        }
        // If opening or reading fails before the buffer exists, the helper returns null, which
        // this check treats as not WebP.
        byte[] head = readFileToData(file, 15);
        if (null == head || head.length < 15) {
            return false;
        }
        byte[] riff = new byte[4];
        byte[] web = new byte[7];
        System.arraycopy(head, 0, riff, 0, riff.length);
        // WebP layout: bytes 0-3 hold "RIFF", bytes 4-7 the size, and bytes 8-14 hold "WEBP" plus
        // the first chunk tag "VP8".
        System.arraycopy(head, 8, web, 0, web.length);
        String RIFF = new String(riff);
        String WEPVP8 = new String(web);
        if ("RIFF".equals(RIFF) && "WEBPVP8".equals(WEPVP8)) {
            return true;
        }
        return false;
    }

    /**
     * 读取文件中数据
     *
     * @param byteNum
     *            读取多少字节数据 -1 表示全部读取
     */
    private static byte[] readFileToData(File file, int byteNum) {
        FileInputStream fis = null;
        byte[] buffer = null;
        try {
            fis = new FileInputStream(file);
            int lenght = fis.available();
            // A byteNum of zero or less sizes the buffer from available(), which is the whole file
            // for a local file; 15 gives a fixed 15-byte header.
            buffer = byteNum <= 0 ? new byte[lenght] : new byte[byteNum];
            fis.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }
}
