/*
 * Holds one honor or medal record parsed from JSON and derives its display strings. fromJson
 * copies the raw fields, then calls buildDisplayText. That method adds a label to the award time
 * and builds the title from the name, prefixed with the period in Chinese numerals from
 * toChineseNumber and digitToChinese. The record type or a non-empty medalTitle can choose a
 * different title. sequence and flag are not read by fromJson and keep their default of 0.
 */
package com.meltavex.mobile.android.profile;

import android.text.TextUtils;

import com.meltavex.mobile.utils.json.JsonObject;

public class ProfileHonorModel {
    public String medalName, url, apngUrl, awardTime, title,awardTimeText, name, activityName;
    public int id, period, type, sequence, flag, colorLevel;
    public String medalTitle;

    /**
     * Values above 999 come back as plain digits, and 0 gives an empty string because
     * digitToChinese maps '0' to nothing.
     */
    public static String toChineseNumber(int i) {
        String numStr = String.valueOf(i);
        if (i > 999) { // 0-999
            return numStr;
        }

        if (numStr.length() > 1 && numStr.startsWith("0")) {
            return numStr;
        }

        int length = numStr.length();
        char[] numChars = numStr.toCharArray();

        if (length == 1) {
            return digitToChinese(numChars[0]);
        } else if (length == 2) {
            String s0 = digitToChinese(numChars[0]);
            String s1 = digitToChinese(numChars[1]);

            // From ten to nineteen the leading one is dropped: 10 gives 十 and 15 gives 十五.
            if (i < 20) {
                if (s1.equals("")) {
                    return "十";
                } else {
                    return "十" + s1;
                }
            } else {
                // A zero units digit is left out: 30 gives 三十 and 34 gives 三十四.
                if (s1.equals("")) {
                    return s0 + "十";
                } else {
                    return s0 + "十" + s1;
                }
            }
        } else if (length == 3) {
            String s0 = digitToChinese(numChars[0]);
            String s1 = digitToChinese(numChars[1]);
            String s2 = digitToChinese(numChars[2]);

            // A zero digit shows up as an empty string: 200 gives 二百, 250 gives 二百五十, 205 gives
            // 二百零五 and 256 gives 二百五十六.
            if (s1.equals("") && s2.equals("")) {
                return s0 + "百";
            } else if (!s1.equals("") && s2.equals("")) {
                return s0 + "百" + s1 + "十";
            } else if (s1.equals("") && !s2.equals("")) {
                return s0 + "百零" + s2;
            } else {
                return s0 + "百" + s1 + "十" + s2;
            }
        }

        // A string of four or more characters below 1000 comes only from a negative value such as
        // -100, which lands here.
        return "";
    }

    /**
     * Maps '1' through '9' to numerals; '0' and any other character give an empty string, which
     * toChineseNumber tests to drop zero digits.
     */
    public static String digitToChinese(char digit) {
        switch (digit) {
            case '1':
                return "一";
            case '2':
                return "二";
            case '3':
                return "三";
            case '4':
                return "四";
            case '5':
                return "五";
            case '6':
                return "六";
            case '7':
                return "七";
            case '8':
                return "八";
            case '9':
                return "九";
            default:
                break;
        }

        return "";
    }


    /**
     * Returns null for null input; numbers are read with getNum and cast to int, and apngUrl comes
     * from the gifUrlOther key.
     */
    public static ProfileHonorModel fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        ProfileHonorModel honorModel = new ProfileHonorModel();

        honorModel.id = (int) jsonObject.getNum("id");
        honorModel.period = (int) jsonObject.getNum("period");
        honorModel.type = (int) jsonObject.getNum("type");
        honorModel.awardTime = jsonObject.getString("award_time");
        honorModel.url = jsonObject.getString("url");
        honorModel.name = jsonObject.getString("name");
        honorModel.activityName = jsonObject.getString("activity_name");
        honorModel.medalName = jsonObject.getString("medalName");
        honorModel.apngUrl = jsonObject.getString("gifUrlOther");
        honorModel.colorLevel = (int)jsonObject.getNum("colorLevel");
        honorModel.medalTitle = jsonObject.getString("medalTitle");

        buildDisplayText(honorModel);

        return honorModel;
    }

    /**
     * With period 3 and name N, type 2 gives 第三N, type 1 gives 三N, type 3 uses medalName, and any
     * other type uses N alone; a non-empty medalTitle then overrides whichever was chosen.
     */
    public static void buildDisplayText(ProfileHonorModel honorModel) {
        honorModel.awardTimeText = "获得时间：" + honorModel.awardTime;

        String mPeriodText = "";
        if (honorModel.type == 2) {
            mPeriodText = "第" + toChineseNumber(honorModel.period);
        } else if (honorModel.type == 1) {
            mPeriodText = toChineseNumber(honorModel.period);
        }

        if (honorModel.type == 3) {
            honorModel.title = honorModel.medalName;
        } else {
            honorModel.title = mPeriodText + honorModel.name;
        }
        if (!TextUtils.isEmpty(honorModel.medalTitle)) {
            honorModel.title = honorModel.medalTitle;
        }
    }
}
