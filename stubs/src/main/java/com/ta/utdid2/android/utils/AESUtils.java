// Stand-in for the missing part of the UT device id SDK (com.ta.utdid2.android.utils): AES
// encryption of the stored device id. The key text is hashed (SHA-256, first 16 bytes) into an
// AES-128 key; the cipher text is Base64 of IV + AES/CBC/PKCS5 output. decrypt answers null for
// text that is not such cipher text or does not decrypt with the key.
package com.ta.utdid2.android.utils;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    private AESUtils() {
    }

    public static String encrypt(String key, String plain) {
        if (key == null || plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
            byte[] body = c.doFinal(plain.getBytes(UTF8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return android.util.Base64.encodeToString(out, android.util.Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES is not available", e);
        }
    }

    public static String decrypt(String key, String cipherText) {
        if (key == null || cipherText == null || cipherText.length() == 0) {
            return null;
        }
        byte[] all;
        try {
            all = android.util.Base64.decode(cipherText, android.util.Base64.NO_WRAP);
        } catch (IllegalArgumentException notBase64) {
            return null;
        }
        if (all.length <= 16 || (all.length - 16) % 16 != 0) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(Arrays.copyOfRange(all, 0, 16)));
            return new String(c.doFinal(all, 16, all.length - 16), UTF8);
        } catch (javax.crypto.BadPaddingException wrongKey) {
            return null;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES is not available", e);
        }
    }

    private static SecretKeySpec keySpec(String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }
}
