/*
 * A recording progress line. A translucent background sits under a gradient bar whose width is
 * progress/maxProgress of the view width, and thin marker strips are drawn on top. onMeasure fixes
 * the width and height once, using positive layout-param sizes or else the measured sizes, then
 * builds the background, the markers and the shader. setProgress records progressWidth, and
 * setPausePoint drops a marker there. In MODE_SINGLE, resetMarkers keeps one fixed marker at 10%
 * of the width. reset and setType both call resetMarkers.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

public class RecorderProgressLineView extends View {
    private Paint progressPaint;
    private Paint backgroundPaint;
    private Paint markerPaint;
    private RectF progressRect;
    private RectF backgroundRect;

    private int viewWidth = 0;
    private int viewHeight = 0;
    private float progress = 0f;
    /**
     * Same unit as the argument to setProgress: progress equal to this value fills the whole
     * width.
     */
    private float maxProgress = 30f;//最大进度

    private float lineWidth = 3f;
    private String whiteColorHex = "#ffffff";
    private String backgroundColorHex = "#77ffffff";
    private float progressWidth = 0f;

    /**
     * Only MODE_SINGLE changes behaviour, by adding the fixed marker. Any other value leaves the
     * marker list to pause points.
     */
    private int type = 0;//为1时在宽度10%处显示初始标记点
    public static final int MODE_SINGLE = 1;

    private LinearGradient progressShader = null;

    //选择的颜色产生渐变阴影效果，作为进度条的颜色
    private int gradientColors[] = { Color.parseColor("#eb4196"), Color.parseColor("#ff58d0"), Color.parseColor("#ffe617"), Color.parseColor("#ff2f60")};
    private float gradientPositions[] = { 0.0f, 0.2f, 0.5f, 1.0f };

    //标记点
    private ArrayList<RectF> markers = new ArrayList<RectF>() ;

    String accentColorHex = "#2cd5ff";
    public RecorderProgressLineView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * In MODE_SINGLE, replaces every marker with the one fixed marker: for a width of 500, it ends
     * at x 50. In other modes, it leaves the list as it is.
     */
    public void resetMarkers(){
        if(type == MODE_SINGLE){
            float markerLeft = viewWidth*0.1f;
            markers.clear();
            markers.add(createMarkerRect(markerLeft));
        }
    }

    /**
     * Builds a strip 2 dp wide that ends at the given x and spans the view's height at creation
     * time; the height is not updated later. If the strip would start before 0, it is shifted to
     * begin at 0 instead.
     */
    public RectF createMarkerRect(float left){
        RectF rect = new RectF();
        rect.left = left-dpToPx(2);
        rect.right = left;
        rect.top = 0;
        rect.bottom = viewHeight;

        if(rect.left < 0){
            rect.left = 0;
            rect.right = rect.left+dpToPx(2);
        }
        return rect;
    }

    public int dpToPx(int dp) {
        return Methods.dpToPx(dp);
    }

    public void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor(backgroundColorHex));
        backgroundPaint.setStyle(Paint.Style.FILL);

        markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setColor(Color.parseColor("#ffffff"));
        markerPaint.setStyle(Paint.Style.FILL);

        progressRect  = new RectF();
        backgroundRect  = new RectF();

    }
    /**
     * The list is cleared first, so in modes other than MODE_SINGLE no markers remain.
     */
    public void reset() {
        markers.clear();
        resetMarkers();
        setProgress(0);
    }

    /**
     * Not clamped: with the default max of 30 on a 600 px view, 15 gives 300 px and 45 gives 900
     * px. Before onMeasure sets viewWidth, every value gives 0.
     */
    public void setProgress(float curNum) {
        this.progress = curNum;
        progressWidth = curNum*viewWidth/maxProgress;
        progressRect.left = 0;
        progressRect.right = progressWidth;
        progressRect.top = 0;
        progressRect.bottom = viewHeight;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws into an opaque off-screen layer that covers the view, in the order background,
        // bar, markers, so markers sit on top. restoreToCount then composites the layer back.
        int layer = canvas.saveLayerAlpha(0,0,viewWidth,viewHeight,0xFF,Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(backgroundRect, backgroundPaint);
        canvas.drawRect(progressRect, progressPaint);
        for(int i=0;i<markers.size();i++){
            canvas.drawRect(markers.get(i),markerPaint);
        }

        canvas.restoreToCount(layer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width and height are each fixed only while they are still 0. Positive layout-param sizes
        // are explicit pixel sizes. MATCH_PARENT and WRAP_CONTENT are negative, so the measured
        // size is used for them.
        if (viewWidth == 0) {
            if (getLayoutParams().width > 0) {
                viewWidth = getLayoutParams().width;
            } else {
                viewWidth = getMeasuredWidth();
            }
            backgroundRect.left = 0;
            backgroundRect.top = 0;
            backgroundRect.right = viewWidth;
            // Runs before viewHeight is set on the first measure, so the marker takes whatever
            // viewHeight holds at that moment.
            resetMarkers();
        }
        if(viewHeight == 0){
            if (getLayoutParams().height > 0) {
                viewHeight = getLayoutParams().height;
            } else {
                viewHeight = getMeasuredHeight();
            }
            backgroundRect.bottom = viewHeight;
            // The gradient runs from the origin to half the width and 5 dp down. MIRROR repeats it
            // in reverse across the rest of the view.
            progressShader = new LinearGradient(0 , 0, viewWidth/2 , dpToPx(5) ,gradientColors, gradientPositions, Shader.TileMode.MIRROR);
            progressPaint.setShader(progressShader);
        }
    }

    /**
     * The marker ends at the bar's current right edge, and it stays there as progress grows.
     */
    public void setPausePoint() {
        markers.add(createMarkerRect(progressWidth));
    }

    public RecorderProgressLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RecorderProgressLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * resetMarkers is posted to the view's message queue. It uses whatever viewWidth has been
     * measured by the time it runs.
     */
    public void setType(int type) {
        this.type = type;
        post(new Runnable() {
            @Override
            public void run() {
                resetMarkers();
            }
        });
    }
}
