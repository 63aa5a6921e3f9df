/*
 * Draws a TextView's text itself and moves it by a few pixels each frame in one of four directions
 * chosen by a direction string, wrapping it round after it leaves the view. onLayout captures the
 * text, the view size and the start coordinates. startScroll applies any stored color to the paint
 * and sets the scrolling flag. onDraw then draws at the current coordinates, advances them through
 * a direction-specific helper and invalidates itself, so frames keep coming until stopScroll
 * clears the flag and plain TextView drawing resumes. Start coordinates are computed only in
 * onLayout, by the direction in effect at that time.
 */
package com.meltavex.mobile.android.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    // 主绘笔
    private Paint paint = null;
    // 文字长
    private float textWidth = 0;
    // 文字高
    private float textHeight = 0;
    // 速度
    private int speed = 2;
    // X坐标
    private float textX = 0;
    // Y坐标
    private float textY = 0;
    // 显示框的宽 px
    private int viewWidth = 0;
    // 显示框的高 px
    private int viewHeight = 0;
    // 显示颜色
    private int textColor = 0;
    // 显示文字
    private String text = "";
    // 是否开始滚动文字
    private boolean scrolling = false;
    // 滚动的方向：默认向左
    private String direction = "left";
    
    public MarqueeTextView(Context context) {
        super(context);
        // Uses the TextView's own paint, so the text size and typeface set on the view also apply
        // to the scrolling text.
        paint = super.getPaint();
    }
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = super.getPaint();
    }
    private void prepareScroll(int viewWidth, int textLengh) {
    }
    
    //向下
    private void drawDown(Canvas canvas) {
        // Moves the baseline down by speed each frame; once it passes view height plus text height
        // it restarts at 0. For example, height 60, text size 30 and speed 2 wrap after 45 frames.
        canvas.drawText(text, 0, text.length(), textX, textY
                , paint);
        textY += (float) speed;
        if (textY >= (textHeight + viewHeight)) {
            textY = 0;
        }
    }
    
    //向左
    private void drawLeft(Canvas canvas) {
        canvas.drawText(text, 0, text.length(), textX, textY
                , paint);
        
        // With view width 300, text width 120 and speed 2, textX reaches -120 after 60 frames; the
        // text is then fully off the left edge and re-enters from the right at 300.
        textX -= (float) speed;
        if (textX <= (-textWidth)) {
            textX = viewWidth;
        }
    }
    //向右
    private void drawRight(Canvas canvas) {
        canvas.drawText(text, 0, text.length(), textX, textY
                , paint);
        textX += (float) speed;
        // Once the left end of the text reaches the right edge the text is out of view, so it
        // restarts one text width left of 0 and slides back in.
        if (textX >= viewWidth) {
            textX = -textWidth;
        }
    }
    //向上
    private void drawUp(Canvas canvas) {
        canvas.drawText(text, 0, text.length(), textX, textY
                , paint);
        textY -= (float) speed;
        // When the baseline reaches the top edge, the text restarts one text height below the
        // bottom.
        if (textY <= (-0)) {
            textY = (textHeight + viewHeight);
        }
    }
    
    
    public void startScroll() {
        // A color of 0 is treated as unset, and the paint then keeps its current color.
        if (textColor != 0) {
            paint.setColor(textColor);
        }
        this.scrolling = true;
        // Invalidating starts the draw loop; onDraw requests another frame for as long as the flag
        // stays set.
        this.invalidate();
    }
    
    
    public void stopScroll() {
        // Only clears the flag; the frame that onDraw already requested falls back to normal
        // TextView drawing and requests no more.
        this.scrolling = false;
    }
    
    
    protected void onDraw(Canvas canvas) {
        if (scrolling) {
            
            // A direction matching none of the four strings draws nothing, but the view still
            // invalidates every frame while scrolling.
            if (direction.equals("left")) {
                drawLeft(canvas);
            } else if (direction.equals("right")) {
                drawRight(canvas);
            } else if (direction.equals("up")) {
                drawUp(canvas);
            } else if (direction.equals("down")) {
                drawDown(canvas);
            }
            
            this.invalidate();
        } else {
            super.onDraw(canvas);
        }
    }
    
    
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        
        // Read again on every layout pass, so text set later is drawn only after a new layout;
        // each pass also moves the text back to its start position.
        text = super.getText().toString();
        
        //获取显示宽度
        viewWidth = getWidth();
        //获取显示框高度
        viewHeight = getHeight();
        if (direction.equals("left")) {
            //获取文字长度
            textWidth = paint.measureText(text);
            textX = 0;
            // The baseline sits one text size below the top padding, so the first line lies inside
            // the view.
            textY = super.getTextSize() + super.getPaddingTop();
            prepareScroll(viewWidth, (int) textWidth);
            
        } else if (direction.equals("right")) {
            textWidth = paint.measureText(text);
            // Starts fully off the left edge so the text slides in from the left.
            textX = -textWidth;
            textY = super.getTextSize() + super.getPaddingTop();
            prepareScroll(viewWidth, (int) textWidth);
        } else if (direction.equals("up")) {
            textHeight = super.getTextSize();
            
            // Starts one text height below the bottom so the text rises into view; the horizontal
            // position is not set here.
            textY = (viewHeight + textHeight);
        } else if (direction.equals("down")) {
            textHeight = super.getTextSize();
            // With the baseline at the top edge, the glyphs start above the view and come into
            // sight as they move down.
            textY = 0;
        }
        
    }
    
    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    
    public void setDirection(String direction) {
        this.direction = direction;
    }

    
    public void setSpeed(int speed) {
        this.speed = speed;
    }
    
    
    public String getDirection() {
        return direction;
    }
    
    
    public int getSpeed() {
        return speed;
    }
    
    @Override
    public void setTextColor(int colors) {
        // Stores the color without passing it to TextView, so it takes effect only when
        // startScroll copies it to the paint.
        textColor = colors;
    }
    
}
