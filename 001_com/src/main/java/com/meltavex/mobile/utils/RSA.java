package com.meltavex.mobile.utils;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.core.RequestManager;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * 登录用的 RSA 公钥：从服务器取一次并缓存（KEY_METHOD，应答里 key_id、modulus、exponent 为十六进制
 * 文本、time 为取得时间），用来加密密码。没有公钥时调用方改用 MD5，并把 encryptType 记为 2。
 */
public class RSA {

    /** The API method that hands out the current key. */
    public static final String KEY_METHOD = "rsa.getKey";

    public static String keyId;
    public static String modulus;
    public static String exponent;

    /** The same key under the names the welcome screen clears. */
    public static String cachedKey;
    public static String cachedModulus;
    public static String cachedExponent;

    public static long keyTime;

    /** How the password of the current login was sent: 1 RSA, 2 MD5, 0 not yet. */
    public static int encryptType;
    public static int encryptMode;
    public static int passwordEncryptType;

    private static boolean loading;

    /**
     * Asks the server for the key unless one is cached or a request is under way.
     */
    public static synchronized void loadKey() {
        if ((keyId != null && modulus != null && exponent != null) || loading) {
            return;
        }
        loading = true;
        RequestManager.callApi(KEY_METHOD, null, false, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                synchronized (RSA.class) {
                    loading = false;
                    if (value instanceof JsonObject && !((JsonObject) value).containsKey("error_code")) {
                        JsonObject obj = (JsonObject) value;
                        setKey(obj.getString("key_id"), obj.getString("modulus"), obj.getString("exponent"),
                                obj.getNum("time"));
                    }
                }
            }
        });
    }

    public static void init() {
        loadKey();
    }

    public static void initKey() {
        loadKey();
    }

    public static void refreshKey() {
        reset();
        loadKey();
    }

    public static synchronized void setKey(String id, String n, String e, long time) {
        keyId = cachedKey = id;
        modulus = cachedModulus = n;
        exponent = cachedExponent = e;
        keyTime = time;
    }

    public static synchronized void reset() {
        setKey(null, null, null, 0);
    }

    public static String getKeyId() {
        return keyId != null ? keyId : cachedKey;
    }

    public static String getRsaKey() {
        return getKeyId();
    }

    public static String getPublicKey() {
        return getKeyId();
    }

    public static String getKey() {
        return getKeyId();
    }

    public static String getModulus() {
        return modulus != null ? modulus : cachedModulus;
    }

    public static String getKeyModulus() {
        return getModulus();
    }

    public static String getExponent() {
        return exponent != null ? exponent : cachedExponent;
    }

    public static String getKeyExponent() {
        return getExponent();
    }

    public static long getKeyTime() {
        return keyTime;
    }

    /**
     * Encrypts text (UTF-8) with the public key given as hex modulus and exponent, PKCS#1
     * padding; the result is lower-case hex.
     */
    public static String encrypt(String text, String modulusHex, String exponentHex) throws Exception {
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulusHex, 16), new BigInteger(exponentHex, 16));
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] out = cipher.doFinal(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(out.length * 2);
        for (byte b : out) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
