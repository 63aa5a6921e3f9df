package com.meltavex.mobile.android.base.pinyin.format;

/**
 * Case, tone and ü style of the pinyin PinyinHelper gives; by default lower case, tone digit, "u:".
 */
public class HanyuPinyinOutputFormat {

    private HanyuPinyinCaseType caseType = HanyuPinyinCaseType.LOWERCASE;
    private HanyuPinyinToneType toneType = HanyuPinyinToneType.WITH_TONE_NUMBER;
    private HanyuPinyinVCharType vCharType = HanyuPinyinVCharType.WITH_U_AND_COLON;

    public void setCaseType(HanyuPinyinCaseType caseType) {
        this.caseType = caseType;
    }

    public void setToneType(HanyuPinyinToneType toneType) {
        this.toneType = toneType;
    }

    public void setVCharType(HanyuPinyinVCharType vCharType) {
        this.vCharType = vCharType;
    }

    public HanyuPinyinCaseType getCaseType() {
        return caseType;
    }

    public HanyuPinyinToneType getToneType() {
        return toneType;
    }

    public HanyuPinyinVCharType getVCharType() {
        return vCharType;
    }
}
