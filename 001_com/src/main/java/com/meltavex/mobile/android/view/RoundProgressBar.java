/*
 * Draws a ring progress view: a full background circle, optional centred text, then a progress arc
 * that starts at the top and sweeps clockwise. Colours, sizes, style and text visibility come from
 * styled attributes in the three-argument constructor. setProgress may be called from any thread
 * because it is synchronized and redraws with postInvalidate.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class RoundProgressBar extends View {
    /**
     * Raises the text baseline by this amount when the centre text is drawn.
     */
    public int textOffset = Methods.dpToPx(2);
    private Paint paint;
    /**
     * 第一颜色的圆圈
     */
    private int firstColor;
    /**
     * 第二种颜色的圆圈
     */
    private int progressColor;
    /**
     * 中间文字的颜色
     */
    private int textColor;
    /**
     * 中间进度百分比的字符串的字体
     */
    private float textSize;
    /**
     * 圆形的宽度
     */
    private float strokeWidth;
    /**
     * 最大进度
     */
    private int max;
    /**
     * 当前进度
     */
    private float progress;
    /**
     * 是否显示中间的进度
     */
    private boolean textIsDisplayable;

    /**
     * 进度的风格，实心或空心
     */
    private int style;

    public static final int STYLE_STROKE = 0;
    public static final int STYLE_FILL = 1;
    /**
     * Default centre text until setDrawText replaces it.
     */
    private String text="12";

    private int roundColor;

    public RoundProgressBar(Context context) {
        this(context,null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The new colour shows on the next draw; no redraw is requested here.
     */
    public void setProgressColor(int fristColor){
        this.progressColor = fristColor;
    }

    public void setTextColor(int fristColor){
        this.textColor = fristColor;
    }
    public synchronized int getMax() {
        return max;
    }


    public synchronized float getProgress() {
        return progress;
    }
    /**
     * 绘图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         *先画最大的圆
         */
        int centre = getWidth() / 2; //获取圆心的x坐标
        // The radius is inset by half the stroke so the stroke stays inside the view: width 100
        // and stroke 10 give centre 50 and radius 45.
        int radius = (int) (centre - strokeWidth / 2); //圆环的半径


        /**
         * 画圆弧
         */
        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);  //消除锯齿
        // FILL_AND_STROKE replaces the STROKE style set just above, so the 360-degree arc is
        // painted as a filled disc in roundColor.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);
        canvas.drawArc(oval, 0, 360, false, paint);


        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
        String usename = text;
        float textWidth = paint.measureText(usename);   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        if (textIsDisplayable&&style==STYLE_STROKE) {
            // Text is drawn only in stroke style. x centres it by its measured width, and the
            // baseline sits half the text size below the centre, raised by textOffset.
            canvas.drawText(usename, centre-textWidth/2, centre+textSize/2 - textOffset, paint);
        }


        /**
         * 画圆弧 ，画圆环的进度
         */
        //设置进度是实心还是空心
        paint.setStrokeWidth(strokeWidth); //设置圆环的宽度
        paint.setColor(progressColor);  //设置进度的颜色
        oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限

        // progress is used directly as the sweep in degrees, starting at 270, the top of the
        // circle: progress 90 draws a quarter from 12 to 3 o'clock, and 360 closes the ring.
        switch (style) {
            case STYLE_STROKE:{
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(oval, 270, progress, false, paint);  //根据进度画圆弧
                break;
            }
            // With a fill style and useCenter false, the region between the arc and its chord is
            // painted.
            case STYLE_FILL:{
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawArc(oval, 270, progress, false, paint);  //根据进度画圆弧
                break;
            }
        }
    }

    public void setDrawText(String text) {
        this.text = text;
    }


    /**
     * Negative values are rejected; zero is allowed.
     */
    public synchronized void setMax(int max) {
        if(max < 0){
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(float progressValue) {
        // Negatives are rejected; postInvalidate queues a redraw from any thread.
        if(progressValue < 0){
            throw new IllegalArgumentException("progress not less than 0");
        }
        progress = progressValue;
        postInvalidate();
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();

        // Attributes are read by index into the RoundProgressBar styleable array, so the order of
        // that declaration decides what each index means. The dimension defaults of 15 and 5 are
        // raw pixels.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        //获取自定义属性和默认值
        firstColor = mTypedArray.getColor(1, Color.RED);
        progressColor = mTypedArray.getColor(2, Color.GREEN);
        textColor = mTypedArray.getColor(7, Color.GREEN);
        textSize = mTypedArray.getDimension(8, 15);
        strokeWidth = mTypedArray.getDimension(3, 5);
        max = mTypedArray.getInteger(6, 100);
        textIsDisplayable = mTypedArray.getBoolean(5, true);
        style = mTypedArray.getInt(4, 0);
        roundColor = mTypedArray.getColor(0, Color.RED);
        // Recycles the TypedArray once every value is read.
        mTypedArray.recycle();
    }
}
