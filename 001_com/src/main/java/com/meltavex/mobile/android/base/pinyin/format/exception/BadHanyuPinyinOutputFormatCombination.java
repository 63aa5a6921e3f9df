package com.meltavex.mobile.android.base.pinyin.format.exception;

/**
 * A tone mark asked for together with "u:" for ü, which cannot be written.
 */
public class BadHanyuPinyinOutputFormatCombination extends Exception {

    public BadHanyuPinyinOutputFormatCombination(String message) {
        super(message);
    }
}
