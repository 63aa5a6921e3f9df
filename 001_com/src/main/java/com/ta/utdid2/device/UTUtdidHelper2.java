/*
 * Decryption helper whose key is the Base64 text (flag 0) of a fixed literal. decrypt returns the
 * AESUtils result as it is. decryptAndDecode also Base64-decodes that plaintext into a String.
 */
package com.ta.utdid2.device;

import com.ta.utdid2.android.utils.AESUtils;
import com.ta.utdid2.android.utils.Base64;
import com.ta.utdid2.android.utils.StringUtils;

public class UTUtdidHelper2 {
	private String key = "XwYp8WL8bm6S4wu6yEYmLGy4RRRdJDIhxCBdk3CiNZTwGoj1bScVZEeVp9vBiiIsgwDtqZHP8QLoFM6o6MRYjW8QqyrZBI654mqoUk5SOLDyzordzOU5QhYguEJh54q3K1KqMEXpdEQJJjs1Urqjm2s4jgPfCZ4hMuIjAMRrEQluA7FeoqWMJOwghcLcPVleQ8PLzAcaKidybmwhvNAxIyKRpbZlcDjNCcUvsJYvyzEA9VUIaHkIAJ62lpA3EE3H";

	public UTUtdidHelper2(){
		key = Base64.encodeToString(key.getBytes(), 0);
	}

	public final String decrypt(String cipher) {
		String plain = AESUtils.decrypt(key, cipher);
		return plain;
	}
	
	public final String decryptAndDecode(String cipher){
	    String result = null;
		String decrypted = AESUtils.decrypt(key, cipher);
		// An empty or null decryption result skips decoding and returns null.
		if(!StringUtils.isEmpty(decrypted)){
	        try {
	            byte[] decoded = Base64.decode(decrypted, 0);
	            // The decoded bytes are read with the platform default charset.
	            result = new String(decoded);
            } catch (IllegalArgumentException e) {
                result = null;
            }
		}
		return result;
	}
}
