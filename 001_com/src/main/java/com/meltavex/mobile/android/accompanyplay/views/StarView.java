/*
 * Draws a row of identical star bitmaps, one per point of the score set through setStarScore. The
 * bitmap, width and gap come from the StarView styled attributes when the view is built. Each
 * onDraw rebuilds a list of score entries and draws one bitmap per entry, starting from the left
 * edge.
 */
package com.meltavex.mobile.android.accompanyplay.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;
import java.util.List;

public class StarView extends View {
    private Bitmap mCheckBitmap;
    private Paint paint;
    private float starWidth;
    private List<Integer> list;
    private float starGapWidth;
    private int score = 0;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttribute(context, attrs);
        initPaint();
    }

    private void initAttribute(Context context, @Nullable AttributeSet attrs) {
        // Read by index rather than by attribute name: index 0 is the drawable resource decoded
        // into mCheckBitmap, index 1 is stored as the gap and index 2 as the width. Missing values
        // fall back to 0.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StarView, 0, 0);
        try {
            int src = typedArray.getResourceId(0, 0);
            mCheckBitmap = BitmapFactory.decodeResource(getResources(), src);
            starWidth = typedArray.getDimension(2, 0);
            starGapWidth = typedArray.getDimension(1, 0);
        } finally {
            typedArray.recycle();
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        list = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int score = this.score;
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        for (int i = 0; i < score; i++) {
            list.add(0);
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == 0) {
                // x = i * (starWidth + starGapWidth), with the top at 0. With width 20 and gap 4,
                // a score of 3 draws at x 0, 24 and 48; a score of 0 or less draws nothing.
                canvas.drawBitmap(mCheckBitmap, starWidth * i + i * starGapWidth, 0, paint);
            }
        }
    }

    public void setStarScore(int score) {
        this.score = score;
        // postInvalidate lets the score be set from any thread.
        postInvalidate();
    }


}
