/*
 * Encodes bytes as Base64 text with the standard alphabet and '=' padding, producing one character
 * for each six input bits.
 */
package com.meltavex.platform.sso.util;

class Base64 {
    
    public static String encode(byte[] data) {
        StringBuilder result = new StringBuilder();
        int totalBits = data.length * 8;
        // 下一个字节右移的位数
        int shift = 0;
        // 当前字节左移的位数（还需从下一个字节补齐的位数）
        int needed = 6;
        int index = 0;
        int bitPos = 0;
        byte sextet = 0;
        int remaining;
        // shift and needed track where the next sextet sits. With shift 0, a new byte gives its
        // top six bits. With both above 0, the sextet joins the low bits of one byte to the high
        // bits of the next. With needed 0, the sextet is a byte's low six bits. Three bytes take
        // four passes. The array must not be empty, because data[0] is read before any length
        // test.
        do {
            if (shift > 0 && needed > 0) {
                // 6位跨越两个字节
                int high = (data[index] & 255) << needed;
                index++;
                int low = data[index] & 255;
                shift = 8 - needed;
                sextet = (byte) ((byte) (high | low >> shift) & 63);
                needed = 6 - shift;
            } else if (shift == 0) {
                sextet = (byte) ((data[index] & 255) >> 8 - needed);
                shift = 2;
                needed = 4;
            } else if (needed == 0) {
                sextet = (byte) (data[index] & 63);
                shift = 0;
                needed = 6;
            }
            
            result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(sextet));
            bitPos += 6;
            index = bitPos / 8;
            remaining = totalBits - bitPos;
        } while (remaining >= 6);
        
        // 剩余不足6位的部分
        if (remaining > 0) {
            // 2 or 4 leftover low bits of the last byte are moved to the top of a sextet.
            result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                    .charAt((byte) (data[data.length - 1] << 6 - remaining & 63)));
        }
        
        // totalBits % 3 gives the standard pad count. For example, 4 bytes give 32 % 3 = 2 '='
        // signs, 5 bytes give 40 % 3 = 1, and 6 bytes give 0.
        int padCount = totalBits % 3;
        for (int i = 0; i < padCount; ++i) {
            result.append("=");
        }
        
        return result.toString();
    }
    
}
