/*
 * Custom view that draws a row of frame bitmaps, each scaled to fit a slot one seventeenth of the
 * measured width (less 11dp) and 30dp high. Each measure pass schedules, 100 ms later, a new
 * CropControlBottomView$ImageLoader built with the current slot size; it loads the bitmaps, sets
 * imagesLoaded and triggers a redraw. onDraw does nothing until that flag is set. After that it
 * shifts the canvas down by 19.5dp and places each bitmap by its index.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

public class CropControlBottomView extends View {
    private static final String TAG = "CropControlBottomView";

    private int defaultHeight;

    private int viewWidth;

    private int screenWidth;

    private int screenHeight;

    /**
     * Vertical offset applied to the canvas before frames are drawn.
     */
    private int top;

    private int left;

    int frameWidth;

    int frameHeight;

    @SuppressWarnings("unused")
    private int index, speed, offset;

    private Paint paint;

    /**
     * False until the delayed load in onMeasure finishes; onDraw reads imageLoader only after this
     * is set.
     */
    boolean imagesLoaded;

    /** 初始化图片加载器 */
    CropControlBottomView$ImageLoader imageLoader;

    public CropControlBottomView(Context context) {
        super(context);
        init();
    }

    public CropControlBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropControlBottomView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void updateFrameSize() {
        // Integer division, e.g. a 965 px view width gives 56 px slots.
        frameWidth = viewWidth / 17;
        frameHeight = defaultHeight;
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp, getResources().getDisplayMetrics());
    }

    private void init() {
        defaultHeight = dpToPx(30);
        top = dpToPx(19.5f);
        left = 0;
        imagesLoaded = false;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        DisplayMetrics metric = getResources().getDisplayMetrics();
        int widthPixels = metric.widthPixels;
        int heightPixels = metric.heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imagesLoaded) {
            long start = System.currentTimeMillis();
            // All frame positions below are relative to this shifted origin.
            canvas.translate(left, top);
            ArrayList<BitmapModel> models = imageLoader.models;
            for (BitmapModel bitmapModel : models) {
                drawFrame(bitmapModel, canvas);
            }
            long end = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            sb.append(end - start);
        }
    }

    private void drawFrame(BitmapModel model, Canvas canvas) {
        Matrix matrix = new Matrix();
        fitFrameMatrix(model, matrix);
        canvas.drawBitmap(model.bitmap, matrix, paint);
    }

    private void drawFrames(Canvas canvas) {
        for (BitmapModel item : imageLoader.models) {
            Matrix matrix = new Matrix();
            float scale = Math.min(((float) frameWidth) / ((float) item.bitmap.getWidth()), ((float) frameHeight)
                    / ((float) item.bitmap.getHeight()));
            matrix.setScale(scale, scale);

            int currentItemWidth = (int) (item.bitmap.getWidth() * scale);
            int currentItemHeight = (int) (item.bitmap.getHeight() * scale);
            item.startX = (currentItemWidth * item.index);
            item.startY = (frameHeight - currentItemHeight) >> 1;
            matrix.postTranslate(item.startX, item.startY);
            canvas.drawBitmap(item.bitmap, matrix, paint);
        }
    }

    /**
     * Scales the bitmap uniformly to fit inside one slot, e.g. 64×36 into 56×90 gives scale
     * min(0.875, 2.5) = 0.875, so 56×31 after truncation.
     */
    private void fitFrameMatrix(BitmapModel model, Matrix matrix) {

        float scale = Math.min(((float) frameWidth) / ((float) model.bitmap.getWidth()), ((float) frameHeight)
                / ((float) model.bitmap.getHeight()));
        matrix.setScale(scale, scale);

        int currentItemWidth = (int) (model.bitmap.getWidth() * scale);
        int currentItemHeight = (int) (model.bitmap.getHeight() * scale);
        // Frames sit side by side by index, so frame 3 starts at x = 56 × 3 = 168; startY centres
        // it, (90 − 31) >> 1 = 29.
        model.startX = (currentItemWidth * model.index);
        model.startY = (frameHeight - currentItemHeight) >> 1;
        matrix.postTranslate(model.startX, model.startY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width from the spec minus 11dp; the slot size is recomputed from it on every measure.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec) - dpToPx(11);
        updateFrameSize();
        // Runs on the UI thread 100 ms later; each measure pass replaces the loader and reloads
        // all bitmaps.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                imageLoader = new CropControlBottomView$ImageLoader(getContext(), frameWidth,
                        frameHeight);
                imageLoader.loadBitmaps();
                imagesLoaded = true;
                invalidate();
            }
        }, 100);
    }
}
