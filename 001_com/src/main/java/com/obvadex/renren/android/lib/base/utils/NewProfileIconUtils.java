/*
 * Styles a TextView as a user level badge: the level number in white text on a rounded colored
 * background, with a level icon on the left. setConsumeLevelBackground drives the work.
 * getLocalStartLevelStep folds a level into a step from 1 to 12, or 0 outside the known ranges.
 * getLevelIconRsId and getColor then use that step as a 1-based index into the parallel levelIcon
 * and colorslocal arrays, raising any step below 1 to 1. Resources come from the application
 * returned by AppUtils.getApplicationByReflection.
 */
package com.obvadex.renren.android.lib.base.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.R;

public class NewProfileIconUtils {

    /**
     * Twelve icons indexed by step minus one; entry i pairs with colorslocal entry i.
     */
    private int[] levelIcon = {R.drawable.level_new_star, R.drawable.level_new_moon, R.drawable.level_new_sun1, R.drawable.level_new_sun2, R.drawable.level_new_sun3, R.drawable.level_new_crown1, R.drawable.level_new_crown2,
            R.drawable.level_new_crown3, R.drawable.level_new_crown4, R.drawable.level_new_crown5, R.drawable.level_new_crown6, R.drawable.level_new_crown7};
    private int[] colorslocal = {R.color.live_level_star_background, R.color.live_level_moon_background, R.color.live_level_sun1_background,
            R.color.live_level_sun2_background, R.color.live_level_sun3_background, R.color.live_level_crown1_background,
            R.color.live_level_crown2_background, R.color.live_level_crown3_background, R.color.live_level_crown4_background, R.color.live_level_crown5_background,
            R.color.discover_popularity_eleventh_level_background, R.color.discover_popularity_twelve_level_background};
    /**
     * Equals the length of levelIcon and colorslocal.
     */
    public final int levelStepLenth = 12;

    public final int levelFontSize = 11;


    public NewProfileIconUtils() {
    }

    /**
     * Get the Singleton instance resources.
     *
     * @return Single instance resource.
     */
    public static NewProfileIconUtils getInstance() {
        return SingletonCreator.instance;
    }

    private static class SingletonCreator {

        /**
         * Created when SingletonCreator is first used, on the first getInstance call; JVM class
         * initialization makes that thread-safe.
         */
        private final static NewProfileIconUtils instance = new NewProfileIconUtils();
    }

    /**
     * 根据颜色值动态生成一个带有颜色的圆角背景
     *
     * @param colorId 颜色值
     */
    public static GradientDrawable getRoundRadiusBackgroundByColorId(int colorId) {
        GradientDrawable myGrad = new GradientDrawable();
        int roundRadius = AppUtils.computePixelsWithDensity(15);
        // setColor takes a resolved ARGB color value, not a color resource id, so callers pass the
        // result of getColor.
        myGrad.setColor(colorId);
        myGrad.setCornerRadius(roundRadius);

        return myGrad;
    }

    /**
     * 根据等级设置左侧的等级图标
     */
    private void loadDrawableFromLocal(int level_grade, TextView level_tv) {

        // Example: level 60 folds to step 4, which selects level_new_sun2.
        int res = this.getLevelIconRsId(this.getLocalStartLevelStep(level_grade));

        level_tv.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getApplicationByReflection().getResources()
                .getDrawable(res), null, null, null);
        int drawablePadding = 0;
        level_tv.setCompoundDrawablePadding(drawablePadding);
    }

    /**
     * 根据步骤获取对应背景图的颜色
     *
     * @param colors     服务器给定的颜色，为空时使用本地颜色
     * @return 背景图颜色
     */
    public int getColor(String colors, int levelstep) {
        if (levelstep < 1) {
            levelstep = 1;
        }
        // The local color is resolved first, so it is the fallback both for an empty colors string
        // and for a string that Color.parseColor rejects.
        int result = AppUtils.getApplicationByReflection().getResources().getColor(
                colorslocal[levelstep - 1]);
        if (TextUtils.isEmpty(colors)) {
            return result;
        } else {
            try {
                // Any parse failure is printed and the local color from above is returned
                // unchanged.
                result = Color.parseColor(colors);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 根据层级获取对应的icon图片
     *
     * @return 图片rsid
     */
    public int getLevelIconRsId(int levelstep) {
        if (levelstep < 1) {
            levelstep = 1;
        }
        // Valid steps are 1 to 12; getLocalStartLevelStep never returns more than 12, and 0 was
        // raised to 1 above.
        return levelIcon[levelstep - 1];
    }


    /**
     * 用户等级布局的显示
     *
     * @param level_grade level等级
     * @param level_tv    等级tv
     */
    public void setConsumeLevelBackground(int level_grade, TextView level_tv, int leftPadding, int rightPadding, int textSize) {

        // A null view makes the whole call a no-op.
        if (level_tv == null) {
            return;
        }

        //对用户等级进行显示
        int color = getColor("", getLocalStartLevelStep(level_grade));
        loadDrawableFromLocal(level_grade, level_tv);
        // Because getColor receives an empty colors string, the color is always the local one for
        // the step; level 60 uses colorslocal[3].
        level_tv.setBackground(getRoundRadiusBackgroundByColorId(color));
        level_tv.setTextColor(AppUtils.getApplicationByReflection().getResources().getColor(R.color.white));
        level_tv.setText(String.valueOf(level_grade));
        // textSize is in sp, while both paddings go through AppUtils.computePixelsWithDensity; the
        // vertical padding is zero.
        level_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        //dp转化为px
        level_tv.setPadding(AppUtils.computePixelsWithDensity(leftPadding), 0, AppUtils.computePixelsWithDensity(rightPadding),
                0);
        level_tv.setVisibility(View.VISIBLE);
    }

    /**
     * 本地处理将等级转换成颜色等级的开始位置
     */
    private int getLocalStartLevelStep(int levelstep) {

        // Ranges: 1-25 give 1, 26-50 give 2, 51-58 give 3, 59-67 give 4, 68-75 give 5, 76-81 give
        // 6, 82-87 give 7, 88-92 give 8, 93-96 give 9, 97-100 give 10, 101-110 give 11, and
        // 111-120 give 12. Anything else, including 0, negatives and levels above 120, gives 0,
        // which the icon and color lookups treat as step 1.
        if (levelstep < 1 || levelstep > 25) {
            if (levelstep >= 26 && levelstep <= 50) {
                return 2;
            } else if (levelstep >= 51 && levelstep <= 58) {
                return 3;
            } else if (levelstep >= 59 && levelstep <= 67) {
                return 4;
            } else if (levelstep >= 68 && levelstep <= 75) {
                return 5;
            } else if (levelstep >= 76 && levelstep <= 81) {
                return 6;
            } else if (levelstep >= 82 && levelstep <= 87) {
                return 7;
            } else if (levelstep >= 88 && levelstep <= 92) {
                return 8;
            } else if (levelstep >= 93 && levelstep <= 96) {
                return 9;
            } else if (levelstep >= 97 && levelstep <= 100) {
                return 10;
            } else if (levelstep >= 101 && levelstep <= 110) {
                return 11;
            } else if (levelstep >= 111 && levelstep <= 120) {
                return 12;
            } else {
                return 0;
            }
        } else {
            return 1;
        }
    }

}
