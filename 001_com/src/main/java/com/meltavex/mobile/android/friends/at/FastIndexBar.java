/*
 * Draws a vertical strip of index letters near the right edge of a 100dp-wide view and reports the
 * letter under a finger dragged along that strip. setData fills the letter array and asks for a
 * new measure, because onMeasure sizes the height from the letter count. onDraw and onTouchEvent
 * both lay out rows from topOffset in steps of 15dp, so each drawn letter sits on the row that
 * hit-testing maps to it. Touch handling keeps currentIndex and touching up to date, and
 * setCurrentText moves currentIndex only while no finger is down.
 */
package com.meltavex.mobile.android.friends.at;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import com.meltavex.mobile.android.R;

import java.util.List;

public class FastIndexBar extends View {
    /**
     * Starts empty, so until setData runs nothing is drawn and any touch inside the strip clamps
     * to an index outside the array and is ignored.
     */
    private String[] letters = new String[]{};
    private int textColor;
    private Paint textPaint;
    private Rect textBounds;
    private Context context;
    private int textSize;
    private int bgColor;
    private int viewWidth;
    private int viewHeight;
    /**
     * Row of the letter last reported by touch or set by setCurrentText; it starts at 0, so a
     * first touch on the first row sends no callback, and ACTION_UP briefly sets it to -1.
     */
    int currentIndex = 0;
    // 是否采用粗体字的标志位
    boolean boldText = true;
    /**
     * Row pitch used by hit-testing; it equals the 15dp step onDraw uses for baselines, so touched
     * rows match the drawn letters.
     */
    private float letterHeight;

    private Paint highlightPaint;
    private Paint tipPaint;
    int topOffset = 0;
    boolean letterChanged = false;
    private OnLetterChangeListener changeListener;
    /**
     * True from an ACTION_DOWN inside the strip until the next ACTION_UP; setCurrentText leaves
     * currentIndex alone while it is set.
     */
    boolean touching = false;

    public FastIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.letterHeight = dpToPx(context, 15);
        initAttributes(attrs, defStyle);
    }

    public FastIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 15dp gives 15*2+0.5 = 30.5, truncated to 30.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Linear search; a letter not in the array yields 0, so an unknown value selects the first row
     * instead of failing.
     */
    private int indexOfLetter(String letter) {
        for (int i = 0; i < letters.length; i++) {
            if (letters[i].equals(letter)) {
                return i;
            }
        }
        return 0;
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FastIndexBar, defStyle, 0);
        textColor = Color.BLUE;
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            // getIndex yields positions in R.styleable.FastIndexBar, so 0 to 3 follow that array's
            // declaration order. Only attributes set in XML are visited, so an unset color or size
            // keeps the default set above.
            if (attr == 0) { // 背景色
                bgColor = a.getColor(attr, Color.WHITE);
            } else if (attr == 1) { // 字母的颜色
                textColor = a.getColor(attr, Color.BLUE);
            } else if (attr == 2) { // 字母的大小
                textSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
            } else if (attr == 3) { // 是否是粗体字
                boldText = a.getBoolean(attr, true);
            }
        }

        a.recycle();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // 判断是否字体加粗
        if (boldText) {
            Typeface tfBold = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
            textPaint.setTypeface(tfBold);
        }
        textBounds = new Rect();

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.parseColor("#0090FE"));
        highlightPaint.setAntiAlias(true);

        tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.setColor(Color.parseColor("#666666"));
        tipPaint.setTextSize(dpToPx(context, 26));

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Rows start 10dp below the top; onDraw adds this offset to each baseline and the touch
        // code subtracts it from y.
        topOffset = dpToPx(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length > 0) {
            for (int i = 0; i < letters.length; i++) {
                String letter = letters[i];
                if (textBounds == null) {
                    textBounds = new Rect();
                }
                textPaint.setColor(textColor);
                textPaint.getTextBounds(letter, 0, letter.length(), textBounds);
                textBounds.height();

                // 字母的起始位置
                int top = dpToPx(context, 15) * (i + 1) - dpToPx(context, 15) / 2 + topOffset;
                // 居中显示字母
                canvas.drawText(letter, (float) (getMeasuredWidth() - dpToPx(context, 30) / 2) - textBounds.width() / 2, top, textPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getMode(widthMeasureSpec);
        MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        // Width is fixed at 100dp whatever the parent asks. Height gives one 15dp row per letter,
        // at least four rows, plus 20dp covering topOffset and a margin. For 26 letters at density
        // 2.0: 30*26+40 = 820px.
        int finalHeight = (letters.length <= 3 ? dpToPx(context, 15) * 4 : dpToPx(context, 15) * letters.length) + dpToPx(context, 20);
        setMeasuredDimension(dpToPx(context, 100), finalHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches left of the rightmost 40dp are not consumed, so views underneath can handle
        // them; an ACTION_UP there still clears touching.
        if (ev.getX() < getMeasuredWidth() - dpToPx(context, 40)) {
            if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_UP) {
                touching = false;
            }
            return false;
        }

        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touching = true;
                // Row from the y offset: at density 2.0, y=95 gives (95-20)/30 = 2.5, truncated to
                // 2, letter C. Positions above or below the strip are clamped to the first or last
                // row.
                int index = (int) ((ev.getY() - topOffset) / letterHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= letters.length) {
                    index = letters.length - 1;
                }
                // Guards the empty array, where clamping leaves no valid row.
                if (index >= 0 && index < letters.length) {
                    // The callback fires only when the row changes, so holding the finger on one
                    // letter reports it once.
                    if (currentIndex != index) {
                        currentIndex = index;
                        letterChanged = true;
                        if (changeListener != null) {
                            changeListener.onLetterChanged(letters[index]);
                        }
                        invalidate();
                    }
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int index = (int) ((ev.getY() - topOffset) / letterHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= letters.length) {
                    index = letters.length - 1;
                }
                if (index >= 0 && index < letters.length) {
                    if (currentIndex != index) {
                        currentIndex = 0;
                        currentIndex = index;
                        letterChanged = true;
                        if (changeListener != null) {
                            changeListener.onLetterChanged(letters[index]);
                        }
                        Log.i("OOO", "-------------------->" + letters[currentIndex]);
                        invalidate();
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                // Setting -1 first makes the comparison below succeed for every clamped row.
                // Lifting the finger therefore always reports the letter under it to a listener,
                // and currentIndex ends on that row.
                currentIndex = -1;
                letterChanged = false;
                float touchY = ev.getY();
                if (ev.getX() < getMeasuredWidth() - dpToPx(context, 40)) {
                    return false;
                }
                int index = (int) ((touchY - topOffset) / letterHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= letters.length) {
                    index = letters.length - 1;
                }
                if (index >= 0 && index < letters.length) {
                    if (currentIndex != index) {
                        if (changeListener != null) {
                            changeListener.onLetterChanged(letters[index]);
                        }
                        currentIndex = index;
                    }
                }

                touching = false;
                invalidate();
            }
            break;
            default:
                break;
        }

        // Consuming the event keeps the later MOVE and UP events of the same gesture coming to
        // this view.
        return true;
    }

    public void setCurrentText(String text) {
        int newIndex = indexOfLetter(text);

        // Updates are dropped while a finger is down, so the row chosen by touch stands;
        // requestLayout runs in every case.
        if (newIndex != currentIndex) {
            if (!touching) {
                currentIndex = newIndex;
                invalidate();
            }
        }

        requestLayout();
    }

    public void setData(List<String> datas) {
        // A null or empty list falls back to the 26 letters A to Z.
        if (datas == null || datas.size() <= 0) {
            letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
            requestLayout();
            invalidate();
            return;
        }

        letters = new String[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            letters[i] = datas.get(i);
        }
        // requestLayout is needed because onMeasure derives the height from the letter count;
        // invalidate redraws the new letters.
        requestLayout();
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Receives the letter string of the row chosen by touch; setCurrentText never calls it.
     */
    public interface OnLetterChangeListener {
        void onLetterChanged(String letter);
    }

}
