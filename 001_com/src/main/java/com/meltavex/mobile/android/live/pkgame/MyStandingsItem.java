/*
 * Holds one row of the user's PK history parsed from the standings response, plus static builders
 * for styled label text. fromJson reads the scores, result code and user fields. buildStandingText
 * and buildScoreText turn values into spannables using text-appearance styles loaded through the
 * application context.
 */
package com.meltavex.mobile.android.live.pkgame;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.utils.json.JsonObject;

public class MyStandingsItem {
    int starMeCount = 0;
    int starPkCount = 0;
    /**
     * Result code read by buildScoreText: -1 selects the lose style, 1 the win style, and any
     * other value adds no extra style.
     */
    int pkMeResult = 0;
    String userName = "";
    String headUrl = "";

    /**
     * Numeric fields are read as numbers and narrowed to int.
     */
    public static MyStandingsItem fromJson(JsonObject jsonObject) {
        MyStandingsItem item = new MyStandingsItem();
        item.starMeCount = (int) jsonObject.getNum("starMe");
        item.starPkCount = (int) jsonObject.getNum("starPk");
        item.pkMeResult = (int) jsonObject.getNum("pkMeResult");
        item.userName = jsonObject.getString("name");
        item.headUrl = jsonObject.getString("headUrl");

        return item;
    }

    /**
     * The third argument is a style resource id applied as a TextAppearanceSpan, not a color
     * value. The title gets the shared standings style, and the content gets the given style plus
     * bold. For example, title "A " and content "7" give "A 7", with the two title characters and
     * the one content character styled separately.
     */
    public static SpannableStringBuilder buildStandingText(String title, String content, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString titleSpannable = new SpannableString(title);
        titleSpannable.setSpan(new TextAppearanceSpan(RenrenApplication.getContext(),
                        R.style.pk_standings_style),
                0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(titleSpannable);

        SpannableString contentSpannable = new SpannableString(content);
        contentSpannable.setSpan(new TextAppearanceSpan(RenrenApplication.getContext(),
                        color),
                0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentSpannable.setSpan(new StyleSpan(Typeface.BOLD),0,content.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(contentSpannable);
        return builder;
    }

    /**
     * Builds "starMe : starPk"; for example, 3 and 5 give "3 : 5". The whole string is bold with
     * the base score style, and only the leading score (myScore.length() characters, here 1) gets
     * the win or lose style.
     */
    public static SpannableString buildScoreText(MyStandingsItem item) {
        String myScore = item.starMeCount + "";
        String otherScore =  " : " + item.starPkCount;
        String text = myScore  + otherScore;

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0, spannableString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(RenrenApplication.getContext(),
                        R.style.pk_score_bg_style),
                0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if(item.pkMeResult == -1) {
            spannableString.setSpan(new TextAppearanceSpan(RenrenApplication.getContext(),
                            R.style.pk_score_lose_style),
                    0, myScore.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if(item.pkMeResult == 1) {
            spannableString.setSpan(new TextAppearanceSpan(RenrenApplication.getContext(),
                            R.style.pk_score_win_style),
                    0, myScore.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
