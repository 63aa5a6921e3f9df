package com.meltavex.mobile.android.base.pinyin;

import com.meltavex.mobile.android.base.pinyin.format.HanyuPinyinCaseType;
import com.meltavex.mobile.android.base.pinyin.format.HanyuPinyinOutputFormat;
import com.meltavex.mobile.android.base.pinyin.format.HanyuPinyinToneType;
import com.meltavex.mobile.android.base.pinyin.format.HanyuPinyinVCharType;
import com.meltavex.mobile.android.base.pinyin.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字的汉语拼音（多音字给出每个读音）。
 */
public class PinyinHelper {

    private static final String[] TONE_MARKS = {"āēīōūǖ", "áéíóúǘ", "ǎěǐǒǔǚ", "àèìòùǜ"};
    private static final String VOWELS = "aeiouü";

    /**
     * Every reading of c written as format says; null when c is no Chinese character.
     */
    public static String[] toHanyuPinyinStringArray(char c, HanyuPinyinOutputFormat format) throws BadHanyuPinyinOutputFormatCombination {
        if (format.getToneType() == HanyuPinyinToneType.WITH_TONE_MARK && format.getVCharType() == HanyuPinyinVCharType.WITH_U_AND_COLON) {
            throw new BadHanyuPinyinOutputFormatCombination("tone marks cannot be used with u:");
        }
        String[] readings = ChineseToPinyinResource.getInstance().getHanyuPinyinStringArray(c);
        if (readings == null) {
            return null;
        }
        for (int i = 0; i < readings.length; i++) {
            readings[i] = formatReading(readings[i], format);
        }
        return readings;
    }

    private static String formatReading(String reading, HanyuPinyinOutputFormat format) {
        String s = reading.toLowerCase();
        int tone = 5;
        if (s.length() > 0 && Character.isDigit(s.charAt(s.length() - 1))) {
            tone = s.charAt(s.length() - 1) - '0';
            s = s.substring(0, s.length() - 1);
        }
        if (format.getToneType() == HanyuPinyinToneType.WITH_TONE_NUMBER) {
            s = s + tone;
        }
        if (format.getVCharType() == HanyuPinyinVCharType.WITH_V) {
            s = s.replace("u:", "v");
        } else if (format.getVCharType() == HanyuPinyinVCharType.WITH_U_UNICODE) {
            s = s.replace("u:", "ü");
        }
        if (format.getToneType() == HanyuPinyinToneType.WITH_TONE_MARK) {
            s = markTone(s.replace("u:", "ü"), tone);
        }
        if (format.getCaseType() == HanyuPinyinCaseType.UPPERCASE) {
            s = s.toUpperCase();
        }
        return s;
    }

    /**
     * Puts the tone mark on a or e, else on o of "ou", else on the last vowel.
     */
    private static String markTone(String s, int tone) {
        if (tone < 1 || tone > 4) {
            return s;
        }
        int pos = s.indexOf('a');
        if (pos < 0) {
            pos = s.indexOf('e');
        }
        if (pos < 0) {
            pos = s.indexOf("ou");
        }
        if (pos < 0) {
            for (int i = s.length() - 1; i >= 0; i--) {
                if (VOWELS.indexOf(s.charAt(i)) >= 0) {
                    pos = i;
                    break;
                }
            }
        }
        if (pos < 0) {
            return s;
        }
        char marked = TONE_MARKS[tone - 1].charAt(VOWELS.indexOf(s.charAt(pos)));
        return s.substring(0, pos) + marked + s.substring(pos + 1);
    }
}
