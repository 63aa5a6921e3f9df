/*
 * Draws the live tab strip's underline as a plain rectangle one eighth of (portrait screen width
 * minus 140 dp) wide, slid along by the pager position and scroll offset.
 */
package com.meltavex.mobile.android.live.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.titlebarIndicator.TitlebarLineIndicator;

public class LiveContainerTitllebarLineIndicator extends TitlebarLineIndicator {

    public LiveContainerTitllebarLineIndicator(Context context) {
        super(context);
    }

    public LiveContainerTitllebarLineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveContainerTitllebarLineIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            float totalItemWidth = (Variables.screenWidthForPortrait - Methods.dpToPx(140)) / 8;
            float widthOfLineIndicator = totalItemWidth;
            // Tab i starts at slot 2i: with 100 px slots, tab 0 sits at 0, tab 1 at 200, and tab 1
            // halfway to tab 2 (offset 0.5) at 300.
            float paddingLeft = ((currentPosition*2) + (positionOffset*2.0F)) * totalItemWidth;
            float heightOfLineIndicator = getHeight();
            RectF rect = new RectF();
            rect.set((int) paddingLeft, 0, (int) (paddingLeft + widthOfLineIndicator), (int) heightOfLineIndicator);
            // Zero corner radii make this a plain rectangle.
            canvas.drawRoundRect(rect, 0, 0, linePaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
