/*
 * Draws a vertical bar of index characters and reports which one the finger is over. setChars
 * copies the characters and repaints, onDraw spaces them evenly down the view, and
 * dispatchTouchEvent maps the touch y to an index and calls the listener when it changes.
 * onSizeChanged decides from the view's on-screen bottom edge whether the bar is shown; when it is
 * not, nothing is drawn and touches are not consumed.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Variables;

public class MyLetterListView extends View {
    OnTouchingLetterChangedListener listener;
    /**
     * Set only in onSizeChanged, so it stays false until the first size change.
     */
    boolean isLetterBarVisible = false;
    char[] letters = null;
    /**
     * -1 means no character is selected; restored on ACTION_UP and ACTION_CANCEL.
     */
    int selectedIndex = -1;
    Paint paint = new Paint();

    int textColor = 0;

    Context context;

    public MyLetterListView(Context context){
        super(context);
        this.context=context;
    }

    public MyLetterListView(Context context,AttributeSet attrs)
    {
        super(context, attrs);
        this.context=context;
    }
    public MyLetterListView(Context context,AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context=context;
    }

    {
        // Instance initialiser: runs in every constructor right after super, so textColor is ready
        // before any draw.
        textColor = RenrenApplication.getContext().getResources().getColor(R.color.friends_list_letter_bar_text_color);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isLetterBarVisible == false) {
            // Returning false lets the touch reach views behind the hidden bar.
            return false;
        }
        if (letters == null || letters.length == 0) {
            // With no characters set the touch is still consumed.
            return true;
        }

        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // 根据字母的个数计算点中的位置，四舍五入
        final int index = (int) (y / getHeight() * letters.length + 0.5);

        // For example height 500, 26 characters and y = 110 give 110 / 500 * 26 + 0.5 = 6.22,
        // truncated to index 6.
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            setBackgroundResource(R.drawable.vc_0_0_1_friends_letter_bar_bg);
            if (oldChoose != index && listener != null) {
                // Indices 0 and length-1 never reach the listener, and an index past the end from
                // a touch below the view is ignored.
                if (index > 0 && index < letters.length - 1) {
                    listener.onLetterChanged(letters[index]);
                    selectedIndex = index;
                    invalidate();
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (oldChoose != index && listener != null) {
                if (index > 0 && index < letters.length - 1) {
                    listener.onLetterChanged(letters[index]);
                    selectedIndex = index;
                    invalidate();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setBackgroundResource(R.drawable.v5_3_0_friend_background_transparent);
            selectedIndex = -1;
            invalidate();
            break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (isLetterBarVisible == false) {
            return;
        }
        
        if (letters == null || letters.length == 0) {
            return;
        }

        final int height = getHeight();
        final int width = getWidth();
        // Integer division: height 500 with 26 characters gives 19 px slots, leaving 6 px unused
        // at the bottom.
        final int singleHeight = height / letters.length;

        int textMargin = 0;
        for (int i = 0; i < letters.length; i++) {
        	
            // 设置字体颜色，粗细和抗锯齿
            paint.setColor(textColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(Variables.density * 15);
            // Landscape replaces the density-scaled size with a fixed 8 and moves the baseline
            // down 6 px instead of up 10.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                paint.setTextSize(8);
                textMargin = -6;
            } else {
            	textMargin = 10;
            }
            
            float xPos = width / 2 - paint.measureText(String.valueOf(letters[i])) / 2;
            float yPos = singleHeight * i + singleHeight / 2
            	- textMargin;
            // 绘制字母
            canvas.drawText(String.valueOf(letters[i]), xPos, yPos, paint);

            // reset clears colour, typeface and size, which is why they are set again on every
            // pass.
            paint.reset();

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect vr = new Rect();
        getGlobalVisibleRect(vr);
        // Shown only when the visible bottom edge is at or below the screen height minus
        // Variables.density * 200 in portrait, or screenWidthForPortrait minus Variables.density *
        // 100 in landscape; with height 1920 and density 3 that needs a bottom of at least 1320.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (vr.bottom < (Variables.screenHeightForPortrait - Variables.density * 200)) {
                isLetterBarVisible = false;
            } else {
                isLetterBarVisible = true;
            }
        } else {
            if (vr.bottom < (Variables.screenWidthForPortrait - Variables.density * 100)) {
                isLetterBarVisible = false;
            } else {
                isLetterBarVisible = true;
            }
        }
    }

    public interface OnTouchingLetterChangedListener {
        /**
         * Receives the selected char widened to int.
         */
        public void onLetterChanged(int letter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	Log.i("ll", "======ll");
        return super.onTouchEvent(event);
    }
    public void setChars(char[] chars){
        // Null or empty input is ignored and the previous characters stay.
        if(chars==null||chars.length==0)
            return;
        letters = new char[chars.length];
        for(int i=0;i<chars.length;i++){
            letters[i]=chars[i];
        }


        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener){
        this.listener = listener;
    }

}
