/*
 * Reads and writes red-bubble flags, times and image URLs in the "MY_PREF" preferences file. Most
 * keys are prefixed with Variables.user_id, so each account keeps its own values. The read,
 * clicked and visible methods near the end forward to the setters above. As a result, the read
 * gift-ticket id and getGiftTicketTime share one stored long, and the theme and relations clicked
 * flags share the has-visit keys. Every write goes through commit.
 */
package com.meltavex.mobile.android.profile.oct;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Variables;

public class RedBubbleUtil {

    private static String KEY_GAME_INDEX = "com.meltavex.mobile.android.profile.oct.RedBubbleUtil.gameIndex";
    private static String KEY_GAME_CENTER_IMAGE_URL = "com.meltavex.mobile.android.profile.oct.RedBubbleUtil.gameCenterImageUrl";
    private static String KEY_HAS_VISIT_RELATIONS = "com.meltavex.mobile.android.profile.oct.RedBubbleUtil.hasVisitRelations";
    private static String KEY_HAS_VISIT_THEME_MARKET = "com.meltavex.mobile.android.profile.oct.RedBubbleUtil.hasVisitThemeMarket";
    private static String KEY_HAS_VISIT_EMOTICON_MARKET = "com.meltavex.mobile.android.profile.oct.RedBubbleUtil.hasVisitEmoticonMarket";
    private static String KEY_OLD_NEWEST_EMOTICON_TIME = "com.meltavex.mobile.android.profile.oct.RedBubbleUtil.oldNewestEmoticonTime";
    private static String KEY_OLD_NEWEST_THEME_TIME = "com.meltavex.mobile.android.profile.oct.RedBubbleUtil.oldNewestThemeTime";
    private static String KEY_IS_THEME_HAS_BUBBLE = "com.meltavex.mobile.android.profile.oct.RedBubbleUtil.isThemeHasBubble";
    private static String KEY_IS_EMOTICON_HAS_BUBBLE = "com.meltavex.mobile.android.profile.oct.RedBubbleUtil.isEmoticonHasBubble";
    private static String KEY_SHOW_GUIDE = "com.meltavex.mobile.android.profile.showGuide";
    private static String KEY_GIFT_TICKET_TIME = "com.meltavex.mobile.android.profile.hasNewGiftTicket";

    /**
     * Returns 0 when this user has no stored value.
     */
    public static long getGiftTicketTime() {
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        long giftTicketTime = sharedPreferences.getLong(Variables.user_id + KEY_GIFT_TICKET_TIME, 0);
        return giftTicketTime;
    }
    
    /**
     * The key is user_id plus a literal suffix rather than one of the key constants; the default
     * is false.
     */
    public static boolean isShowLikePkgImg() {
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        boolean isShowLikePkgImg = sharedPreferences.getBoolean(Variables.user_id + "_is_show_like_pkg_img", false);
        return isShowLikePkgImg;
    }
    
    public static void setHasVisitRelations(boolean hasVisitRelations) {
        SharedPreferences settings = RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

        settings.edit().putBoolean(Variables.user_id + KEY_HAS_VISIT_RELATIONS, hasVisitRelations).commit();
    }

    public static void setHasVisitThemeMarket(boolean hasVisitThemeMarket) {
        SharedPreferences settings = RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

        settings.edit().putBoolean(Variables.user_id + KEY_HAS_VISIT_THEME_MARKET, hasVisitThemeMarket).commit();
    }
    
    public static void setGiftTicketTime(long time) {
        SharedPreferences settings = RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

        settings.edit().putLong(Variables.user_id + KEY_GIFT_TICKET_TIME, time).commit();
    }
    
    /**
     * KEY_SHOW_GUIDE has no user_id prefix, so one value covers every account on the device.
     */
    public static void setShowGuide(boolean isShow) {
        SharedPreferences settings = RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

        settings.edit().putBoolean(KEY_SHOW_GUIDE, isShow).commit();
    }

    public static void setThemeHasBubble(boolean hasBubble) {
        SharedPreferences settings = RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

        settings.edit().putBoolean(Variables.user_id + KEY_IS_THEME_HAS_BUBBLE, hasBubble).commit();
    }
    
    /**
     * Returns an empty string when unset; the key constant is declared below, which Java allows
     * inside a method body.
     */
    public static String getVisitMineLikePkgIcon() {
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        String imageUrl = sharedPreferences.getString(Variables.user_id + KEY_VISIT_MINE_LIKE_PKG_ICON, "");
        return imageUrl;
    }
    
    /**
     * Short key names without the class-name prefix; they are still combined with user_id where
     * they are read.
     */
    private static String KEY_VISIT_MINE_GAME_CENTER_IMAGE_URL = "visitMine_gameCenterImageUrl";
    private static String KEY_VISIT_MINE_SKIN_IMAGE_URL = "visitMine_skinImageUrl";
    private static String KEY_VISIT_MINE_EMOTION_IMAGE_URL = "visitMine_emotionImageUrl";
    private static String KEY_VISIT_MINE_LIKE_PKG_ICON = "visitMineLikePkgIcon";

    private static String KEY_IS_RELATIONS_HAS_BUBBLE = "com.meltavex.mobile.android.profile.oct.RedBubbleUtil.isRelationsHasBubble";

    /**
     * Opens the same "MY_PREF" file as the inline lookups above, so both styles read and write one
     * store.
     */
    private static SharedPreferences prefs() {
        return RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
    }

    /**
     * False when this user's emoticon bubble flag was never written.
     */
    public static boolean hasEmoticonBubble() {
        return prefs().getBoolean(Variables.user_id + KEY_IS_EMOTICON_HAS_BUBBLE, false);
    }

    public static String getEmoticonBubbleUrl() {
        return prefs().getString(Variables.user_id + KEY_VISIT_MINE_EMOTION_IMAGE_URL, "");
    }

    /**
     * 已读到的礼券：记的是礼券的时间/编号，与 getGiftTicketTime 同一个值
     */
    public static long getReadGiftTicketId() {
        // For example, onBubbleClicked(42) calls setReadGiftTicketId(42), which calls
        // setGiftTicketTime(42); afterwards both getGiftTicketTime and getReadGiftTicketId return
        // 42.
        return getGiftTicketTime();
    }

    /** The red bubble with this id was opened: it counts as read from now on. */
    public static void onBubbleClicked(long id) {
        setReadGiftTicketId(id);
    }

    public static void setReadGiftTicketId(long id) {
        setGiftTicketTime(id);
    }

    public static void setRelationsBubbleClicked(boolean clicked) {
        // The clicked state is stored under the hasVisitRelations key.
        setHasVisitRelations(clicked);
    }

    public static void setRelationsBubbleVisible(boolean visible) {
        // The visible state uses its own isRelationsHasBubble key, separate from the clicked flag.
        prefs().edit().putBoolean(Variables.user_id + KEY_IS_RELATIONS_HAS_BUBBLE, visible).commit();
    }

    public static void setThemeBubbleClicked(boolean clicked) {
        // The theme clicked state shares the hasVisitThemeMarket key.
        setHasVisitThemeMarket(clicked);
    }

    public static void setThemeBubbleVisible(boolean visible) {
        // The theme visible state shares the isThemeHasBubble key written by setThemeHasBubble.
        setThemeHasBubble(visible);
    }

}
