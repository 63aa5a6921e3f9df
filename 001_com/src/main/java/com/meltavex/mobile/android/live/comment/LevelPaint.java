/*
 * Draws a level badge into a new ARGB_8888 bitmap. The badge is a rounded rectangle coloured by
 * ProfileIconUtils for the model's colour and image level, with the icon at the left and the level
 * number centred in the space to its right. Sizes are public pixel fields converted from dp and sp
 * when the object is built. The text and background Paint objects are made lazily on the first
 * draw and reused after that.
 */
package com.meltavex.mobile.android.live.comment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.Methods;

public class LevelPaint {

    public Bitmap[] levelIcons;

    public TextPaint textPaint;
    public Paint bgPaint;

    public int width = Methods.dpToPx(35);
    public int height = Methods.dpToPx(14);
    public int cornerRadius = Methods.dpToPx(7);

    public int paddingLeft = Methods.dpToPx(1);
    public int paddingRight = Methods.dpToPx(4);


    public int textColor = 0xFFFFFFFF;
    public int textSize = Methods.spToPx(10);
    public int iconSize = Methods.dpToPx(16);


    public int textOffset = Methods.dpToPx(16);

    public LevelPaint(Bitmap[] icons) {
        this.levelIcons = icons;
    }

    /**
     * Clamps imageLevel into 1..levelIcons.length and writes the clamped value back into the model
     * before indexing; with 12 icons, 0 becomes 1 and 15 becomes 12, returning index 0 or 11.
     */
    public Bitmap getLevelIcon(ConsumeLevelModel levelModel) {
        if (levelModel.imageLevel < 1) {
            levelModel.imageLevel = 1;
        }
        if (levelModel.imageLevel > levelIcons.length) {
            levelModel.imageLevel = levelIcons.length;
        }
        return levelIcons[levelModel.imageLevel - 1];
    }

    /**
     * Clamps imageLevel to 1..12 and level to at least 1, again writing into the model. Paints and
     * sizes are taken from the paint argument, not from this instance.
     */
    public Bitmap drawLevelBitmap(ConsumeLevelModel level, Bitmap icon, LevelPaint paint) {
        if (level.imageLevel <= 0) {
            level.imageLevel = 1;
        }
        // 12 为最高图片等级
        if (level.imageLevel > 12) {
            level.imageLevel = 12;
        }
        if (level.level <= 0) {
            level.level = 1;
        }
        if (paint.textPaint == null) {
            paint.textPaint = new TextPaint();
            paint.textPaint.setColor(paint.textColor);
            paint.textPaint.setTextSize(paint.textSize);
            paint.textPaint.setAntiAlias(true);
            paint.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (paint.bgPaint == null) {
            paint.bgPaint = new Paint();
            paint.bgPaint.setAntiAlias(true);
        }
        paint.bgPaint.setColor(ProfileIconUtils.getInstance().getLevelColor(level.levelColor, level.imageLevel));
        Bitmap bitmap = Bitmap.createBitmap(paint.width, paint.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        RectF rectF = new RectF(0, 0, paint.width, paint.height);
        canvas.drawRoundRect(rectF, paint.cornerRadius, paint.cornerRadius, paint.bgPaint);

        // The icon's y is (height - iconSize) / 2. With the 14dp height and 16dp icon size that is
        // -1dp, so a 16dp-high icon overhangs the top and bottom by 1dp and the canvas cuts it off
        // there.
        canvas.drawBitmap(icon, paint.paddingLeft, (paint.height - paint.iconSize) / 2, paint.textPaint);
        String text = String.valueOf(level.level);
        int textWidth = getTextWidth(paint.textPaint, text);

        // Centres the number in the band from paddingLeft + textOffset to width - paddingRight. At
        // 1 px per dp that band is 35 - 16 - 1 - 4 = 14 px, so text 12 px wide gives freeSpace 1
        // and an x of 18.
        int freeSpace = (paint.width - paint.textOffset - paint.paddingLeft - paint.paddingRight - textWidth) / 2;
        // A baseline at (height + getTextHeight) / 2 puts the middle of that measured text height
        // at half the badge height.
        canvas.drawText(String.valueOf(level.level), freeSpace + paint.textOffset + paint.paddingLeft, (paint.height + getTextHeight(paint.textPaint)) / 2, paint.textPaint);
        return bitmap;
    }


    public int getTextHeight(Paint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive; the absolute value of their sum, truncated to
        // int, is the height used above to place the baseline.
        return (int) Math.abs(fm.ascent + fm.descent);
    }

    public int getTextWidth(TextPaint textPaint, String text) {
        return (int) textPaint.measureText(text);
    }

}
