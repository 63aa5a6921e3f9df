/*
 * Encrypts strings to lowercase hexadecimal, and decrypts them back, with AES in ECB mode with
 * PKCS5 padding under a raw key supplied by the caller. encrypt runs the cipher over the text's
 * bytes in the platform default charset and hex-encodes the result through bytesToHex. decrypt
 * first reverses the hex with hexToBytes. Cipher failures, including a key that is not 16, 24 or
 * 32 bytes long, are rethrown as RuntimeException.
 */
package com.meltavex.renren_account_manager.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

	// 解密
	/**
	 *
	 * @param data	加密的数据
	 * @param clientSecret	密钥
	 * @return	解密后的字符串
	 */
	public static String decrypt(String data, byte[] clientSecret) {

		try {
			SecretKeySpec keyspec = new SecretKeySpec(clientSecret, "AES");

			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, keyspec);

			// Hex digits of either case parse. Odd-length input throws IllegalArgumentException,
			// which this method does not catch.
			byte[] dat_aes = cipher.doFinal(hexToBytes(data.getBytes()));

			String dat_aes_str = new String(dat_aes);
			// The bytes are decoded with the default charset, then re-encoded with it and decoded
			// as UTF-8. When the default is UTF-8, both steps give the same string.
			return new String(dat_aes_str.getBytes(), "UTF-8");

		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	// 加密
	/**
	 *
	 * @param token	要加密的字符串
	 * @param clientSecret	密钥
	 * @return	加密后的字符串
	 */
	public static String encrypt(String token, byte[] clientSecret) {
		byte[] dat_aes = null;

		try {
			SecretKeySpec keyspec = new SecretKeySpec(clientSecret, "AES");

			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keyspec);

			dat_aes = cipher.doFinal(token.getBytes());
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}

		// bytesToHex returns uppercase, so lowercasing here fixes the output case. For example,
		// bytes 0x0A and 0xFF give "0AFF", then "0aff".
		return bytesToHex(dat_aes).toLowerCase();
	}

	// 16进制字符串转换为字节数组
	private static byte[] hexToBytes(byte[] bs) {
		// Each output byte needs two input characters. For example, "0aff" yields the bytes 10 and
		// -1.
		if (bs.length % 2 != 0)
			throw new IllegalArgumentException("length is not even");
		byte[] data = new byte[bs.length / 2];
		for (int i = 0; i < bs.length; i += 2) {
			String hex = new String(bs, i, 2);
			data[i / 2] = (byte) Integer.parseInt(hex, 16);
		}
		return data;
	}

	// 字节数组转换为16进制字符串
	private static String bytesToHex(byte[] b) {
		String result = "";
		for (int i = 0; i < b.length; i++) {
			// Masking maps a signed byte into 0 to 255, so -1 becomes 255, or "ff". A single digit
			// is padded, so 10 gives "a" and then "0a".
			int value = b[i] & 0xff;
			String hex = Integer.toHexString(value);
			if (hex.length() == 1) {
				result += "0" + hex;
			} else {
				result += hex;
			}
		}
		return result.toUpperCase();
	}

}
