package com.meltavex.mobile.utils;

/**
 * 单个字符的拼音和首字母（按字母表分组、排序用）。
 */
public class Dict {

    /**
     * The pinyin of one character, lower-case; a letter stays itself, anything else gives "".
     */
    public static String toPinyin(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toLowerCase();
        }
        return PinyinUtils.toPinyin(String.valueOf(c));
    }

    /**
     * The upper-case initial of the character's pinyin, or '#' when it has none.
     */
    public static char getInitial(char c) {
        String pinyin = toPinyin(c);
        if (pinyin.length() > 0) {
            char first = Character.toUpperCase(pinyin.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return first;
            }
        }
        return '#';
    }
}
