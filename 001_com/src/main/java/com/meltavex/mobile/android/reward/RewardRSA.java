/*
 * Encrypts a string with an RSA public key supplied as Base64 text and returns Base64 ciphertext.
 * encrypt first calls loadPublicKey to decode and parse the key. It then splits the UTF-8 bytes
 * into chunks small enough for PKCS#1 v1.5 padding and concatenates each chunk's ciphertext.
 */
package com.meltavex.mobile.android.reward;

import com.meltavex.mobile.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RewardRSA {
    /**
     * Modulus length in bytes that the chunk size assumes; 128 bytes matches a 1024-bit key.
     */
    private static final int KEY_SIZE = 128;
    /**
     * PKCS#1 v1.5 padding takes 11 bytes, so at most 117 plaintext bytes fit in one block.
     */
    private static final int MAX_ENCRYPT_BLOCK = KEY_SIZE - 11;
    private static final String CHARSET_NAME = "UTF-8";

    public static String encrypt(String string, String publicKeyString) throws Exception {
        PublicKey publicKey = RewardRSA.loadPublicKey(publicKeyString);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        InputStream in = new ByteArrayInputStream(string.getBytes(CHARSET_NAME));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[MAX_ENCRYPT_BLOCK];

        int bufl;
        // Example: 300 input bytes give chunks of 117, 117 and 66; empty input reads -1 at once
        // and returns the Base64 of no bytes.
        while ((bufl = in.read(buf)) != -1) {
            byte[] block;
            if (MAX_ENCRYPT_BLOCK == bufl) {
                // A full chunk is passed as buf itself; doFinal consumes it before the next read
                // overwrites it.
                block = buf;
            } else {
                // A short last chunk is copied so that doFinal sees only the bytes actually read.
                block = new byte[bufl];

                for (int i = 0; i < bufl; i++) {
                    block[i] = buf[i];
                }
            }
            // doFinal resets the cipher to its initialized state, so each chunk is encrypted
            // independently with the same key.
            out.write(cipher.doFinal(block));
        }
        return Base64.encodeToString(out.toByteArray());
    }

    public static PublicKey loadPublicKey(String publicKeyString) throws Exception {
        // Expects Base64 of an X.509-encoded key; bytes that are not a valid X.509 RSA key make
        // generatePublic throw.
        byte[] keyBytes = Base64.decodeString(publicKeyString);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }
}
