package com.meltavex.mobile.android.base.pinyin.format;

/**
 * Letter case of the pinyin: a upper case, b lower case.
 */
public class HanyuPinyinCaseType {

    public static final HanyuPinyinCaseType a = new HanyuPinyinCaseType("UPPERCASE");
    public static final HanyuPinyinCaseType b = new HanyuPinyinCaseType("LOWERCASE");

    private final String name;

    private HanyuPinyinCaseType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
