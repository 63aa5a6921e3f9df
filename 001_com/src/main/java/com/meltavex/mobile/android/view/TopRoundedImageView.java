package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * 上边两个角为圆角的图片(卡片封面)
 */
public class TopRoundedImageView extends AutoAttachRecyclingImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public TopRoundedImageView(Context context) {
        super(context);
        init();
    }

    public TopRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    public void setCornerRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, new float[] { radius, radius, radius, radius, 0, 0, 0, 0 }, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
