package com.meltavex.mobile.android.base.pinyin.format;

/**
 * How the tone is written: WITH_TONE_NUMBER as a digit after the syllable, WITHOUT_TONE not at all,
 * WITH_TONE_MARK as a mark on the vowel.
 */
public class HanyuPinyinToneType {

    public static final HanyuPinyinToneType WITH_TONE_NUMBER = new HanyuPinyinToneType("WITH_TONE_NUMBER");
    public static final HanyuPinyinToneType WITHOUT_TONE = new HanyuPinyinToneType("WITHOUT_TONE");
    public static final HanyuPinyinToneType WITH_TONE_MARK = new HanyuPinyinToneType("WITH_TONE_MARK");

    private final String name;

    private HanyuPinyinToneType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
