package com.meltavex.mobile.android.base.pinyin.format;

/**
 * How ü is written: WITH_U_AND_COLON as "u:", WITH_V as "v", WITH_U_UNICODE as "ü".
 */
public class HanyuPinyinVCharType {

    public static final HanyuPinyinVCharType WITH_U_AND_COLON = new HanyuPinyinVCharType("WITH_U_AND_COLON");
    public static final HanyuPinyinVCharType WITH_V = new HanyuPinyinVCharType("WITH_V");
    public static final HanyuPinyinVCharType WITH_U_UNICODE = new HanyuPinyinVCharType("WITH_U_UNICODE");

    private final String name;

    private HanyuPinyinVCharType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
