/*
 * Fixed-size vertical gauge view, 25 by 120 dp, that fills a shaped outline from the bottom up in
 * proportion to progress. initView builds the outline path and a paint backed by a bitmap shader
 * once. onDraw clips to that path and draws a rectangle whose top edge moves with progress, and
 * setProgress triggers the redraw.
 */
package com.meltavex.mobile.android.like;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;

import com.meltavex.mobile.android.R;

public class LikeFrequencyIndicator extends View {

    /**
     * Same id that initView assigns, so callers can find the view with findViewById.
     */
    public static final int indicatorId = R.id.like_frequency_indicator;

    private int width, height;
    private Paint paint;
    private Path path;
    private float density;

    private int progress;

    public LikeFrequencyIndicator(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setId(R.id.like_frequency_indicator);
        density = getContext().getResources().getDisplayMetrics().density;

        width = (int) (density * 25);
        height = (int) (density * 120);
        // Below API 18, hardware canvases don't support clipPath, so the view falls back to a
        // software layer.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        setBackgroundResource(R.drawable.like_velocity_indicator_background);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.like_velocity_indicator_color);
        // CLAMP repeats the bitmap's edge pixels past its bounds instead of tiling it.
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        path = new Path();
        // Outline in dp: a 6.5 dp wide stem running from y 19 down to about 117 with a rounded
        // lower end, closed at the top by a 290 degree arc of a 14.5 dp circle.
        path.moveTo(9 * density, 115 * density);
        RectF oval = new RectF(0, 0, 6.5f * density, 6.5f * density);
        oval.offset(9 * density, 110.5f * density);
        path.arcTo(oval, 180, -180);

        path.lineTo(15.5f * density, 19 * density);

        RectF oval2 = new RectF(0, 0, 14.5f * density, 14.5f * density);
        oval2.offset(5.5f * density, 3.5f * density);
        path.arcTo(oval2, 55, -290);
        path.lineTo(9 * density, 19 * density);
        path.close();

        // Starts at 99, nearly full, until setProgress changes it.
        progress = 99;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 裁剪超出范围的颜色填充
        if (Build.VERSION.SDK_INT >= 28) {
            canvas.clipPath(path);
        } else {
            canvas.clipPath(path, Region.Op.INTERSECT);
        }
        // 根据进度画条形图
        float fractionOfProgress = 1 - (float)progress / 100;
        int i = (int)(fractionOfProgress * height);
        canvas.drawRect(0,i, width, height, paint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always reports the fixed dp size.
        setMeasuredDimension(width, height);
    }

    /**
     * Expects a percentage; invalidate schedules onDraw to repaint with the new value.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }



}
