package com.meltavex.mobile.android.base.pinyin.format;

/**
 * Letter case of the pinyin: UPPERCASE upper case, LOWERCASE lower case.
 */
public class HanyuPinyinCaseType {

    public static final HanyuPinyinCaseType UPPERCASE = new HanyuPinyinCaseType("UPPERCASE");
    public static final HanyuPinyinCaseType LOWERCASE = new HanyuPinyinCaseType("LOWERCASE");

    private final String name;

    private HanyuPinyinCaseType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
