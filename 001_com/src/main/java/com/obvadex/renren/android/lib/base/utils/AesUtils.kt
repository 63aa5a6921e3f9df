/*
 * Encrypts a string with AES into Base64 text and reverses it. Each call builds a new cipher and
 * uses the password's UTF-8 bytes directly as the key.
 */
package com.obvadex.renren.android.lib.base.utils

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

import com.meltavex.mobile.utils.Base64
import com.obvadex.renren.android.lib.base.utils.Base64Encoder

object AesUtils {
    fun encrypt(input: String, password: String): String {
        val cipher = Cipher.getInstance("AES")
        // The password must be 16, 24 or 32 bytes in UTF-8, or init throws InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(password.toByteArray(), "AES"))
        val encrypted: ByteArray = cipher.doFinal(input.toByteArray())
        return Base64Encoder.encode(encrypted)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(input: String, password: String): String {
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(password.toByteArray(), "AES"))
        // Base64-decodes the text first, so input should be what encrypt returned. The decrypted
        // bytes are read back as UTF-8.
        val original = cipher.doFinal(Base64.decode(input))
        return String(original)
    }
}
