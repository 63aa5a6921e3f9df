package com.meltavex.mobile.android.profile;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class Profile2015Util {

    /**
     * 小于100000 正常 >=10w 转为xxx万 >=10000w 转为xx亿(1位小数，向下取整)
     */
    public static String formatCount(int count) {
        DecimalFormat df = new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.DOWN);
        if (count < 100000) {
            return count + "";
        } else if (count >= 100000 && count < 10000 * 10000) {
            double d = count / 10000d;
            // In this branch d is at least 10, so the empty-string return is not reached.
            if (d > 1)
                return df.format(d) + "万";
            return "";
        } else {
            return df.format(count / 10000d / 10000d) + "亿";
        }
    }

}
