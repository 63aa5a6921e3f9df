/*
 * Draws a circular progress indicator: a light grey full ring, with a yellow arc on top whose
 * sweep is progress as a share of the maximum, starting at twelve o'clock and running clockwise.
 * setMax and setProgress store the two values under the view's lock. setProgress clamps to the
 * current maximum and schedules a redraw, so the maximum should be set first; with a maximum of 0,
 * every progress is stored as 0 and no arc is drawn.
 */
package com.meltavex.mobile.android.accompanyplay.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;

public class RoundProgressBar extends View{

    private Paint paint= new Paint();
    private int roundProgressColor = Color.parseColor("#FFE400");
    private float roundWidth = getResources().getDimension(R.dimen.dp_3);

    private int progressMax;
    private int progress;

    public static final int STROKE = 0;
    public static final int FILL = 1;

    private int style;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public synchronized int getMax() {
        return progressMax;
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 画最外层的大圆环
         */
        int centre = getWidth()/2; //获取圆心的x坐标
        // Pulling the radius in by half the stroke keeps the ring inside the view: width 100px and
        // stroke 6px give centre 50 and radius 47, so the stroke spans 44 to 50. Both axes use the
        // width.
        int radius = (int) (centre - roundWidth/2); //圆环的半径
        paint.setStyle(Paint.Style.STROKE);//设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        paint.setColor(getResources().getColor(R.color.color_f0f0f0));
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环

        paint.setStrokeWidth(0);
        paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体样式
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度

        //这个圆环是progress的值
        paint.setColor(roundProgressColor);  //设置圆环的颜色

        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);//用于定义的圆弧的形状和大小的界限

        switch (style) {
            case STROKE:{
                paint.setStyle(Paint.Style.STROKE);
                // Integer division: progress 1 of 3 sweeps 360*1/3 = 120 degrees. The max > 0
                // check avoids dividing by zero.
                if (progressMax > 0)
                    canvas.drawArc(oval, -90, 360 * progress /progressMax, false, paint);   //根据进度画圆环
                break;
            }
            case FILL:{
                paint.setStyle(Paint.Style.FILL_AND_STROKE);   //实心效果

                // With useCenter true the arc is drawn as a filled pie wedge instead of an open
                // arc.
                if(progress !=0 && progressMax > 0)
                    canvas.drawArc(oval, -90, 360 * progress / progressMax, true, paint);
                break;
            }
        }
    }

    public synchronized void setMax(int max) {
        if(max < 0){
            throw new IllegalArgumentException("max not less than 0");
        }
        this.progressMax = max;
    }

    public synchronized void setProgress(int progress) {
        if(progress < 0){
            throw new IllegalArgumentException("progress not less than 0");
        }
        if(progress > progressMax) {
            // Clamping means setProgress(120) with a maximum of 100 stores 100.
            progress = progressMax;
        }
        if(progress <= progressMax){
            this.progress = progress;
            postInvalidate();
        }
    }
}
