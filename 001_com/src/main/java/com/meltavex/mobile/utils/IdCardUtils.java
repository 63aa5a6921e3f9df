package com.meltavex.mobile.utils;

import java.util.Calendar;

/**
 * 居民身份证号码校验（18 位，含出生日期和校验码）。
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * true for an 18-character number: 17 digits, a real birth date from 1900 to today at
     * positions 7-14, and the ISO 7064 check character (digit or X) at the end.
     */
    public static boolean checkIdCard(String id) {
        if (id == null) {
            return false;
        }
        id = id.trim().toUpperCase();
        if (id.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES[sum % 11] != id.charAt(17)) {
            return false;
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        Calendar birth = Calendar.getInstance();
        birth.setLenient(false);
        birth.clear();
        try {
            birth.set(year, month - 1, day);
            birth.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return false;
        }
        return year >= 1900 && month >= 1 && month <= 12 && !birth.after(Calendar.getInstance());
    }

    public boolean isValidIdCard(String id) {
        return checkIdCard(id);
    }
}
