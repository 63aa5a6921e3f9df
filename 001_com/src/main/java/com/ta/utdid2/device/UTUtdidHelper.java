/*
 * Wraps AESUtils with a fixed key. The constructor replaces that key with its Base64 text (flag
 * 2), and every method then uses that text as the AES key. encryptBytes first turns raw bytes into
 * Base64 text and then encrypts that text. encrypt and decrypt pass strings straight through.
 */
package com.ta.utdid2.device;

import com.ta.utdid2.android.utils.AESUtils;
import com.ta.utdid2.android.utils.Base64;

import java.util.Random;

public class UTUtdidHelper {
	private static Random random = new Random();
	private String key = "XwYp8WL8bm6S4wu6yEYmLGy4RRRdJDIhxCBdk3CiNZTwGoj1bScVZEeVp9vBiiIsgwDtqZHP8QLoFM6o6MRYjW8QqyrZBI654mqoUk5SOLDyzordzOU5QhYguEJh54q3K1KqMEXpdEQJJjs1Urqjm2s4jgPfCZ4hMuIjAMRrEQluA7FeoqWMJOwghcLcPVleQ8PLzAcaKidybmwhvNAxIyKRpbZlcDjNCcUvsJYvyzEA9VUIaHkIAJ62lpA3EE3H";

	public UTUtdidHelper(){
		// The AES key is the Base64 text of the literal, not the literal itself.
		key = Base64.encodeToString(key.getBytes(), 2);
	}

	// 24 random uppercase letters in the range 'A'..'Y'
	private static String randomLetters() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0;;) {
		    if (i >= 24){
		        return buffer.toString();
		    }
		    // nextInt(25) yields 0–24, so adding 65 gives 'A' for 0 and 'Y' for 24.
		    buffer.append((char) (random.nextInt(25) + 65));
		    i += 1;
		}
	}

	public final String encryptBytes(byte[] bytes) {
		// Encoding first lets binary input go through the string-based AESUtils.encrypt.
		String encoded = Base64.encodeToString(bytes, 2);
		encoded = AESUtils.encrypt(key, encoded);
		return encoded;
	}

	public final String encrypt(String plain) {
	    return AESUtils.encrypt(key, plain);
	}

	public final String decrypt(String cipher) {
	    return AESUtils.decrypt(key, cipher);
	}
}
