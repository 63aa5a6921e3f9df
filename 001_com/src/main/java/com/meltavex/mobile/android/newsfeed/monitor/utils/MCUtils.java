/*
 * Produces a request signature from a timestamp and device values held by AppInfo. sign builds an
 * HMAC key by combining uuid1, the SDK version and the timestamp with one of five byte schemes,
 * then passes the result through SecureKit.md5. It then computes HMAC-MD5 over a pipe-joined line
 * of OS version, uuid2, uuid3, bundle id and timestamp. Because sign calls AppInfo.getInstance,
 * the first signature may trigger device collection.
 */
package com.meltavex.mobile.android.newsfeed.monitor.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MCUtils {
	
	private static final String HMAC_ALGORITHM = "HmacMD5";
	private static final int OP_AND = 1;
	private static final int OP_OR = 2;
	private static final int OP_XOR = 3;

	/**
	 * Folds each argument's UTF-8 bytes into the running result with AND, starting from the first
	 * argument's bytes. bitwiseCombine carries bytes beyond the shorter operand over unchanged.
	 */
	private static byte[] andParams(String ... params){
		byte[] ret = {};
		try {
			ret = params[0].getBytes("UTF-8");
			for(int i = 0; i < params.length; ++i){
				byte[] tmp = params[i].getBytes("UTF-8");
				ret = bitwiseCombine(ret, tmp, OP_AND);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * The result has the longer input's length. Overlapping positions get the chosen operation,
	 * and the tail is copied from the longer array: OR of {0x0F, 0x33} and {0xF0} gives {0xFF,
	 * 0x33}. An unrecognised logicOp leaves the overlapping positions zero.
	 */
	private static byte[] bitwiseCombine(byte[] a, byte[] b, int logicOp){

		
		int maxLen = a.length > b.length ? a.length : b.length;
		int minLen = a.length < b.length ? a.length : b.length;
		
		byte[] op = new byte[maxLen];
		
		switch (logicOp) {
		case OP_AND:
			for(int i = 0; i < minLen; ++i){
				int t = a[i] & b[i];
				op[i] = toByte(t);
			}
			break;
		case OP_OR:
			for(int i = 0; i < minLen; ++i){
				int t = a[i] | b[i];
				op[i] = toByte(t);
			}
			break;
		case OP_XOR:
			for(int i = 0; i < minLen; ++i){
				int t = a[i] ^ b[i];
				op[i] = toByte(t);
			}
			break;
		}
		
		if(a.length < b.length){
			for(int i = minLen; i < maxLen; ++i){
				op[i] = b[i];
			}
		} else if(a.length > b.length){
			for(int i = minLen; i < maxLen; ++i){
				op[i] = a[i];
			}
		}
		
		return op;
		
	}
	
	/**
	 * Joins all arguments and encodes the whole string once. UTF-8 support is required of every
	 * Java platform, so the catch does not fire in practice.
	 */
	private static byte[] concat(String ... params){
		StringBuilder sb = new StringBuilder();
		for(String param : params){
			sb.append(param);
		}
		byte[] ret = {};
		try {
			ret = sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	// Builds the HMAC key with one of five schemes chosen by timeStamp % 5.
	private static byte[] encodeBySelector(long timeStamp, String uuid, String sdkVer){
		// For example, timestamp 1234 gives selector 4 and uses reverseConcat. A negative
		// timeStamp gives a negative remainder that matches no case, so buf stays null.
		int selector = (int) (timeStamp % 5);
		byte[] buf = null;
		switch(selector){
		case 0:
			buf = andParams(uuid, sdkVer, String.valueOf(timeStamp));
			break;
		case 1:
			buf = orParams(uuid, sdkVer, String.valueOf(timeStamp));
			break;
		case 2:
			buf = xorParams(uuid, sdkVer, String.valueOf(timeStamp));
			break;
		case 3:
			buf = concat(uuid, sdkVer, String.valueOf(timeStamp));
			break;
		case 4:
			buf = reverseConcat(uuid, sdkVer, String.valueOf(timeStamp));
			break;
		}
		
		return SecureKit.md5(buf);
		
	}
	
	/**
	 * Reverses each argument separately while keeping argument order, so ("ab", "1.0", "12") gives
	 * "ba0.121".
	 */
	private static byte[] reverseConcat(String ... params){
		StringBuilder sb = new StringBuilder();
		byte[] ret = {};
		for(String str : params){
			sb.append(new StringBuffer(str).reverse().toString());
		}
		try {
			ret = sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Same folding as andParams but with OR; the tail of the longer operand is copied unchanged.
	 */
	private static byte[] orParams(String ... params){
		byte[] ret = {};
		try {
			ret = params[0].getBytes("UTF-8");
			for(int i = 0; i < params.length; ++i){
				byte[] tmp = params[i].getBytes("UTF-8");
				ret = bitwiseCombine(ret, tmp, OP_OR);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * For a given timestamp and unchanged device values, the result is always the same string.
	 */
	public static String sign(long timeStamp){
		AppInfo appInfo = AppInfo.getInstance();
		byte[] cipher = encodeBySelector(timeStamp, appInfo.getUuid1(), appInfo.getSdkVersion());
		byte[] input = formatSignInput(appInfo.getOsVersion(), appInfo.getUuid2(), appInfo.getUuid3(), appInfo.getBundleId(),
				String.valueOf(timeStamp));
		byte[] digest = hmacMd5(cipher, input);
		return SecureKit.bytesToString(digest);
	}
	
	private static byte[] formatSignInput(String osVersion, String uuid2, String uuid3, String bundleId, String timeStamp){
		// Null fields appear as the text "null"; an example line is
		// "13|abc|def|com.example.app|1234".
		String line = String.format("%s|%s|%s|%s|%s", osVersion, uuid2, uuid3, bundleId, timeStamp);

		byte[] input = null;
		try {
			input = line.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return input;
	}
	
	/**
	 * Checked errors from the JCA are rethrown unchecked, so a missing algorithm or a rejected key
	 * fails the whole sign call instead of returning null.
	 */
	private static byte[] hmacMd5(byte[] cipher, byte[] input){
		byte[] ret = null;
		try {
			Mac mac = Mac.getInstance(HMAC_ALGORITHM);

			SecretKeySpec sks = new SecretKeySpec(cipher, HMAC_ALGORITHM);
			mac.init(sks);
			ret = mac.doFinal(input) ;
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (InvalidKeyException e) {
			throw new RuntimeException(e);
		}
		return ret;
	}
	
	/**
	 * Same folding as andParams but with XOR over each argument's UTF-8 bytes.
	 */
	private static byte[] xorParams(String ... params){
		byte[] ret = {};
		try {
			ret = params[0].getBytes("UTF-8");
			for(int i = 0; i < params.length; ++i){
				byte[] tmp = params[i].getBytes("UTF-8");
				ret = bitwiseCombine(ret, tmp, OP_XOR);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	private static byte toByte(int i){
		// Keeps only the low eight bits, since the shift by zero has no effect; for example,
		// 0xFFFFFF80 becomes (byte) -128.
		return (byte) ((i >> 0) & 0xff);

	}
	
	
		
}
