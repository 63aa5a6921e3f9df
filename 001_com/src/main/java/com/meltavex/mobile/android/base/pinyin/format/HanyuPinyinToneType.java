package com.meltavex.mobile.android.base.pinyin.format;

/**
 * How the tone is written: a as a digit after the syllable, b not at all, c as a mark on the vowel.
 */
public class HanyuPinyinToneType {

    public static final HanyuPinyinToneType a = new HanyuPinyinToneType("WITH_TONE_NUMBER");
    public static final HanyuPinyinToneType b = new HanyuPinyinToneType("WITHOUT_TONE");
    public static final HanyuPinyinToneType c = new HanyuPinyinToneType("WITH_TONE_MARK");

    private final String name;

    private HanyuPinyinToneType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
