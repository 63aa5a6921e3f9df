// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.util): DES encryption of the
// song ids exchanged with the music service (DES/ECB/PKCS5, Base64 text). The key is the system
// setting "baidu.music.des.key" (at least 8 characters); without it the call fails.
package com.baidu.music.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private DesUtil() {
    }

    public static String encrypt(String plain) {
        try {
            Cipher c = cipher(Cipher.ENCRYPT_MODE);
            return Base64.encodeToString(c.doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("DES encryption failed", e);
        }
    }

    public static String decrypt(String cipherText) {
        try {
            Cipher c = cipher(Cipher.DECRYPT_MODE);
            return new String(c.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), UTF8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not an id encrypted with the configured key", e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        String key = System.getProperty("baidu.music.des.key");
        if (key == null || key.length() < 8) {
            throw new IllegalStateException("the setting baidu.music.des.key (8+ characters) is missing");
        }
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF8))));
        return c;
    }
}
