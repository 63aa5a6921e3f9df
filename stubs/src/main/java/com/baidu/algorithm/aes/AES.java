// Stand-in for a missing part of the Baidu music SDK (com.baidu.algorithm.aes): AES encryption of the
// SDK's log records. The key text is hashed (SHA-256, first 16 bytes) into an AES-128 key; the
// output is Base64 of IV + AES/CBC/PKCS5 cipher text. decrypt fails with an exception for text that
// is no such cipher text.
package com.baidu.algorithm.aes;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    private AES() {
    }

    public static String encrypt(String key, String text) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key(key), new IvParameterSpec(iv));
        byte[] body = c.doFinal(text.getBytes(UTF8));
        byte[] out = new byte[16 + body.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String cipherText) throws GeneralSecurityException {
        byte[] all = Base64.decode(cipherText, Base64.NO_WRAP);
        if (all.length <= 16) {
            throw new GeneralSecurityException("not AES cipher text");
        }
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, key(key), new IvParameterSpec(Arrays.copyOfRange(all, 0, 16)));
        return new String(c.doFinal(all, 16, all.length - 16), UTF8);
    }

    private static SecretKeySpec key(String key) throws GeneralSecurityException {
        return new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8)), 16), "AES");
    }
}
