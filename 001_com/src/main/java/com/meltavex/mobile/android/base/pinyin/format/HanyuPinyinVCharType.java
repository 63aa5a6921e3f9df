package com.meltavex.mobile.android.base.pinyin.format;

/**
 * How ü is written: a as "u:", b as "v", c as "ü".
 */
public class HanyuPinyinVCharType {

    public static final HanyuPinyinVCharType a = new HanyuPinyinVCharType("WITH_U_AND_COLON");
    public static final HanyuPinyinVCharType b = new HanyuPinyinVCharType("WITH_V");
    public static final HanyuPinyinVCharType c = new HanyuPinyinVCharType("WITH_U_UNICODE");

    private final String name;

    private HanyuPinyinVCharType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
