/*
 * Produces the sig value: params other than sig are sorted by key, joined as key=value with no
 * separator, followed by a salt, hashed with MD5 and returned as 32 lowercase hex digits. E.g.
 * {ts=5, appUid=a, sig=x} hashes "appUid=ats=5" plus the salt.
 */
package com.obvadex.push.net;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 对参数进行md5加密
 */

public class SigUtils {

    private static final String ALGORITHM_NAME = "md5";
    private static final String ADD_STR = "0";
    private static final int RADIX = 16;
    private static final int LEN = 32;
    private static final String SIG_KEY = "sig";
    private static final String SALT = "YOUR_SIG_SALT";

    /**
     *  参数转换为字符串， 变加密标识
     * @param params
     * @return
     */
    private static String covertParamMapToString(Map<String, Object> params) {
        Set<String> keys = params.keySet();
        List<String> keyList = new ArrayList<String>(keys);
        Collections.sort(keyList);
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : keyList) {
            if (key.equals(SIG_KEY)){
                continue;
            }
            // A null value becomes the text "null".
            String value = String.valueOf(params.get(key));
            stringBuilder.append(key).append("=").append(value);
        }
        return stringBuilder.toString();
    }

    public static String stringToMD5(HashMap<String, Object> params) {
        String paramString = covertParamMapToString(params);
        String source = paramString + SALT;
        // getBytes uses the platform default charset.
        byte[] sourceBytes = source.getBytes();
        byte[] md5Bytes;
        try {
            md5Bytes = MessageDigest.getInstance(ALGORITHM_NAME).digest(sourceBytes);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException("No such MD5 Algorithm.");
        }
        // BigInteger drops leading zeros, so a digest starting with byte 0x0a yields 31 digits and
        // the loop below adds one "0".
        StringBuilder md5Value = new StringBuilder(new BigInteger(1, md5Bytes).toString(RADIX));
        // left-pad with zeros to the full hex length
        for (int i = md5Value.length(); i < LEN; i++) {
            md5Value.insert(0, ADD_STR);
        }
        return md5Value.toString();
    }
}
