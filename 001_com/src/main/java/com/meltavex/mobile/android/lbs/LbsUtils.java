package com.meltavex.mobile.android.lbs;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meltavex.mobile.android.places.PreferenceLocationCache;
import com.meltavex.mobile.android.utils.Variables;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定位相关的计算. 经纬度都按 1e6 倍的整数 (微度) 传入.
 */
public class LbsUtils {

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 两点间的球面距离, 单位米. 参数依次为第一点的经度、纬度, 第二点的经度、纬度.
     */
    public static long getDistance(long lon1, long lat1, long lon2, long lat2) {
        double radLat1 = Math.toRadians(lat1 / 1e6);
        double radLat2 = Math.toRadians(lat2 / 1e6);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1 / 1e6) - Math.toRadians(lon2 / 1e6);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return Math.round(s * EARTH_RADIUS);
    }
    /** 距离文字: 不足 1000 米按米, 否则按公里保留一位小数 (如 "350米", "1.2公里") */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return Math.round(meters) + "米";
        }
        return String.format("%.1f公里", meters / 1000.0);
    }

    /** 与上次定位位置(缓存)的距离文字; 没有定位或坐标无效时为空 */
    public static String getDistance(long lat, long lon) {
        if (lat == 255000000 || lon == 255000000 || Variables.context == null) {
            return "";
        }
        PreferenceLocationCache cache = PreferenceLocationCache.load(Variables.context);
        if (cache == null || cache.latitude == 255000000 || cache.longitude == 255000000) {
            return "";
        }
        return formatDistance(getDistance(cache.longitude, cache.latitude, lon, lat));
    }

    public static String formatLocation(long lat, long lon) {
        return getDistance(lat, lon);
    }

    /** 秒级时间戳 -> "MM-dd HH:mm" */
    public static String formatTime(int seconds) {
        if (seconds <= 0) {
            return "";
        }
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(seconds * 1000L));
    }

    /** 价格文字, 价格为分: 1250 -> "¥12.5" */
    public static String formatPrice(int price, String unit) {
        String text = "¥" + formatCents(price);
        if (unit != null && unit.length() > 0) {
            text = text + "/" + unit;
        }
        return text;
    }

    /** 服务端给出的价格字符串加上货币符号 */
    public static String formatPrice(String price) {
        if (price == null || price.length() == 0) {
            return "";
        }
        return "¥" + price;
    }

    private static String formatCents(int cents) {
        if (cents % 100 == 0) {
            return String.valueOf(cents / 100);
        }
        if (cents % 10 == 0) {
            return String.format("%.1f", cents / 100.0);
        }
        return String.format("%.2f", cents / 100.0);
    }

    public static String formatCategory(int count) {
        return count + "个分类";
    }

    public static String formatTopicCount(int count) {
        return count + "个优惠";
    }

    /** 折扣为十分之一: 85 -> "8.5折", 再接团购说明 */
    public static String formatDiscount(int discount, String content) {
        String text = (discount % 10 == 0 ? String.valueOf(discount / 10) : String.valueOf(discount / 10.0)) + "折";
        if (content != null && content.length() > 0) {
            text = text + " " + content;
        }
        return text;
    }

    public static String formatSalesCount(int count) {
        return "已售" + count;
    }

    /** 该地点的活动数 */
    public static String formatMark(int mark) {
        return mark + "个活动";
    }

    /** "500米" / "2公里" / "1000" -> 米数; 解析不出时为 1000 */
    public static int parseRadius(String distance) {
        if (distance == null) {
            return 1000;
        }
        String digits = distance.replaceAll("[^0-9]", "");
        if (digits.length() == 0) {
            return 1000;
        }
        int value = Integer.parseInt(digits);
        if (distance.contains("公里") || distance.toLowerCase().contains("km")) {
            value = value * 1000;
        }
        return value;
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 收起输入法 */
    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 地点简介: 去掉首尾空白, 空时为 null (页面随之隐藏) */
    public static String formatInfo(String info) {
        if (info == null) {
            return null;
        }
        String text = info.trim();
        return text.length() == 0 ? null : text;
    }

    /** "N人来过", 有好友来过时加 ", 其中M位好友"; 都为 0 时为 null */
    public static String formatVisitCount(int total, int friends) {
        if (total <= 0 && friends <= 0) {
            return null;
        }
        String text = total + "人来过";
        if (friends > 0) {
            text = text + ", 其中" + friends + "位好友";
        }
        return text;
    }

    /** 签到、点评、推荐数, 为 0 的不写 */
    public static String formatLocalStats(int checkins, int reviews, int recommends) {
        StringBuilder text = new StringBuilder();
        appendStat(text, checkins > 0 ? formatCheckinCount(checkins) : null);
        appendStat(text, reviews > 0 ? formatReviewCount(reviews) : null);
        appendStat(text, recommends > 0 ? formatRecommendCount(recommends) : null);
        return text.length() == 0 ? null : text.toString();
    }

    private static void appendStat(StringBuilder text, String stat) {
        if (stat == null) {
            return;
        }
        if (text.length() > 0) {
            text.append(" · ");
        }
        text.append(stat);
    }

    public static String formatCheckinCount(int count) {
        return count + "次签到";
    }

    public static String formatReviewCount(int count) {
        return count + "条点评";
    }

    public static String formatRecommendCount(int count) {
        return count + "条推荐";
    }
}
