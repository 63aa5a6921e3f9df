package com.meltavex.mobile.android.newsfeed.monitor.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 广告汇报与插入位接口用到的摘要、加解密和十六进制转换。
 */
public class SecureKit {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** MD5 摘要 */
    public static byte[] md5(byte[] data) {
        if (data == null) {
            data = new byte[0];
        }
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 字节转十六进制小写字符串 */
    public static String bytesToString(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[data[i] & 0x0f];
        }
        return new String(out);
    }

    /** 十六进制字符串转字节 */
    public static byte[] stringToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /**
     * 汇报里的 mid: 广告id、应用id、设备id、会话id 和时间戳(秒)的 MD5。
     */
    public static String generateMid(String adId, String adAppId, String deviceId, String ssnId, long sdkTs) {
        String line = adId + "|" + adAppId + "|" + deviceId + "|" + ssnId + "|" + sdkTs;
        try {
            return bytesToString(md5(line.getBytes("UTF-8")));
        } catch (java.io.UnsupportedEncodingException e) {
            return bytesToString(md5(line.getBytes()));
        }
    }

    private static SecretKeySpec keySpec(byte[] key) {
        // AES-128: 密钥不足16字节补0，多余截掉
        return new SecretKeySpec(Arrays.copyOf(key == null ? new byte[0] : key, 16), "AES");
    }

    /** AES 加密, 失败时返回 null */
    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** AES 解密, 失败时返回空数组 */
    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data == null) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * 代码里以编码形式保存的字符串在本构建中不解码: 原样返回其字节。
     */
    public static byte[] decode(String encoded) {
        return encoded == null ? new byte[0] : encoded.getBytes();
    }

    /** Base64 文本转字节 (服务端下发的公钥) */
    public static byte[] decodeToBytes(String base64) {
        return base64 == null ? new byte[0] : android.util.Base64.decode(base64, android.util.Base64.NO_WRAP);
    }

    /** 字节转 Base64 文本 */
    public static String encodeToString(byte[] data) {
        return data == null ? "" : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /** 新的随机 AES-128 密钥 */
    public static byte[] generateKey() {
        byte[] key = new byte[16];
        new java.security.SecureRandom().nextBytes(key);
        return key;
    }

    /** 用服务端 RSA 公钥(X.509 编码)加密对称密钥 */
    public static byte[] encryptKey(byte[] key, byte[] publicKey) throws Exception {
        java.security.PublicKey pk = java.security.KeyFactory.getInstance("RSA")
                .generatePublic(new java.security.spec.X509EncodedKeySpec(publicKey));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pk);
        return cipher.doFinal(key);
    }

    /** 数据包摘要: 以对称密钥做 HMAC-MD5 */
    public static byte[] digest(byte[] data, byte[] key) throws Exception {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(key, "HmacMD5"));
        return mac.doFinal(data == null ? new byte[0] : data);
    }
}
