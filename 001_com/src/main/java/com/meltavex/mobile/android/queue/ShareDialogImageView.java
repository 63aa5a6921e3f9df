/*
 * Shows a timed progress ring with a percentage and a status line under it. The worker thread
 * started by init() raises the static progress counter on a fixed schedule and calls
 * postInvalidate(); onDraw() turns the counter into an arc sweep and text. Because progress is
 * static, every instance reads and resets the same counter. Once it passes 10, the thread stops
 * and onDraw() draws nothing on later redraws.
 */
package com.meltavex.mobile.android.queue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class ShareDialogImageView extends View implements Runnable {
    /**
     * Step counter, from 0 to 11: step n draws an n*36 degree arc and an n*10 percent label. The
     * value 11 ends both the draw branch and the run() loop.
     */
    public static int progress = 0;
    private int viewWidth;
    private int viewHeight;
    private Paint arcPaint;
    private Paint textPaint;
    private Paint.FontMetrics fontMetrics;
    private String statusText;

    public ShareDialogImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ShareDialogImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ShareDialogImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * The size comes from the full display, with the height reduced by the status bar, not from
     * the view's measured size. The thread is started last so that both paints exist before the
     * first postInvalidate() can trigger onDraw().
     */
    private void init() {
        progress = 0;
        viewWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        viewHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight()
                - Methods.getStatusBarHeight();
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        arcPaint.setStrokeWidth(8);
        arcPaint.setColor(context.getResources().getColor(R.color.activity_item_title));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(context.getResources().getColor(R.color.activity_item_title));
        new Thread(this).start();
    }

    public Context context;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 11) {
            // The circle is centred horizontally and at half of viewHeight, with a diameter of
            // 14/48 of the width. For a width of 480, left = 170 and right = 310, and top/bottom
            // sit 70 pixels above and below the centre.
            final RectF oval = new RectF(viewWidth * 17 / 48, viewHeight / 2 - viewWidth * 7 / 48,
                    viewWidth * 31 / 48, viewHeight / 2 + viewWidth * 7 / 48);
            // A start angle of 270 degrees is 12 o'clock on Android's clockwise scale. For
            // example, progress 5 sweeps 180 degrees, a half circle ending at 6 o'clock.
            canvas.drawArc(oval, 3 * 90, progress * 36, false, // 改成true的结果便是直接将圆弧两端连线中间填充起来
                    arcPaint);
            textPaint.setTextSize(40);
            // Caps the counter at 10 so the label never exceeds 100%. Step 10 draws "100%" and the
            // success text.
            progress = progress >= 10 ? 10 : progress;
            fontMetrics = textPaint.getFontMetrics();
            // 比重的绘制
            canvas.drawText(progress * 10 + "%", viewWidth / 2, (int) (canvas.getHeight() / 2
                    + (Math.abs(textPaint.ascent() - Math.abs(textPaint.descent())) / 2)), textPaint);
            // 文字的绘制
            textPaint.setTextSize(50);
            if (progress < 10) {
                statusText = "努力发布中...";
            } else {
                statusText = "发布成功";
            }
            // The status baseline sits width*7/32 below the centre. For a width of 480 that is 105
            // pixels, 35 below the circle's bottom edge at 70.
            canvas.drawText(
                    statusText,
                    viewWidth / 2,
                    viewHeight / 2 + viewWidth * 7 / 32
                            + Math.abs(textPaint.ascent() - Math.abs(textPaint.descent())) / 2,
                    textPaint);
        }
    }

    @Override
    public void run() {
        // Each pass invalidates first and sleeps afterwards. Steps 0 to 9 each last 200 ms, and
        // step 10 holds the success frame for 1 s before progress reaches 11 and the loop ends.
        while (progress < 11) {
            postInvalidate();
            try {
                if (progress < 10) {
                    Thread.sleep(200);
                } else {
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            progress++;
        }
    }

}
