/*
 * Draws the tab indicator as a bar one fifth of the portrait screen width. Its left edge follows
 * the current page plus the scroll offset, clamped so the bar stays on screen.
 */
package com.meltavex.mobile.android.video.edit.music;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.titlebarIndicator.TitlebarLineIndicator;

public class VideoMusicLineIndicator extends TitlebarLineIndicator {
    public VideoMusicLineIndicator(Context context) {
        super(context);
    }

    public VideoMusicLineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoMusicLineIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = this.mPaint;
        Resources resources = getResources();
        paint.setColor(resources.getColor(R.color.video_editor_music_indicator_bg));
        // Each of five tabs takes one fifth of the screen; for a width of 1080 that is 216.
        float f = Variables.screenWidthForPortrait / 5;
        // Example: position 1 with offset 0.5 gives 1.5 * 216 = 324.
        float left = (this.mCurrentPosition + this.mPositionOffset) * f;
        // Example: position 4 with offset 0.5 gives 972, and 972 + 216 > 1080, so the bar is
        // pinned at 864.
        if (left + f > Variables.screenWidthForPortrait)
            left = Variables.screenWidthForPortrait - f;
        else if (left < 0.0F) {
            left = 0.0F;
        }
        RectF rect = new RectF();
        rect.set(left, 0.0F, f + left, getHeight());
        // Radii of 0 make this a plain rectangle.
        canvas.drawRoundRect(rect, 0.0F, 0.0F, this.mPaint);
    }
}
