/*
 * SeekBar that draws a label and, optionally, a right-aligned count followed by 人 over its track,
 * and grows its progress toward a target in timed steps. setContent sets the texts and the target
 * and sends message 1 to DrawHandler. Each handled message adds progressStep to currentProgress,
 * calls setProgress and reschedules itself after tickInterval ms until the target is reached.
 * resetProgress zeroes these values and drops pending ticks, and touch input does not move the
 * bar.
 */
package com.meltavex.mobile.android.livetv.question;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.livetv.question.model.AnswerModel;
import com.meltavex.mobile.android.utils.Methods;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
* java类作用描述：显示带文字描述的进度条
*/
public class QuestionSeekBarWithText extends SeekBar{

	private String label = "   ";
	private String count="  ";
	private float textSize;
	private int textColor;
	private int totalDuration;
	private float baselineOffset;

	private Paint paint;
	private int tickInterval;
    public float progressStep = 0;
    public float currentProgress = 0;
    private double mTargetValue;
    private int stepCount;

    private Paint.Style paintStyle = Paint.Style.STROKE;
    private boolean showViewCount = true;

    private DrawHandler drawHandler = new DrawHandler(new WeakReference<QuestionSeekBarWithText>(this));
    private int textX = 0;
    private Typeface typeface = Typeface.DEFAULT;

    public QuestionSeekBarWithText(Context context, AttributeSet attrs) {
		super(context, attrs ,0);
		// Attributes are read by index from the QuestionAnswerText styleable, with defaults of 15
		// for text size, gray for color, 500 for duration, 20 for the tick and 4 for the baseline
		// offset.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuestionAnswerText);
		label = a.getString(7);
		textSize = a.getDimension(11, 15);
		textColor = a.getColor(10, Color.GRAY);
		totalDuration = a.getInteger(2, 500);
		tickInterval = a.getInteger(1, 20);
		baselineOffset = a.getDimension(6, 4);
		// Number of ticks in one growth: 500 / 20 = 25 with the defaults.
		stepCount = totalDuration / tickInterval;
		a.recycle();
		
		paint = new Paint();
	}
	  /**
	   * Only the AttributeSet constructor reads the step values; both constructors create paint.
	   */
	  public QuestionSeekBarWithText(Context context) {
	       super(context, null);
	       paint = new Paint();
	  }

	/**
	 * 设置文字颜色，加粗（1）普通（2）
	 * @param color
	 * @param style
	 */
      public void setTextStyle(int color, int style) {
            textColor = color;
            if (style == 1) {
                typeface = Typeface.DEFAULT_BOLD;
            } else {
                typeface = Typeface.DEFAULT;
            }
          invalidate();
    }

	public void resetProgress() {
        progressStep = 0;
        currentProgress = 0;
        // Removing message 1 stops a running growth, so no later tick raises the progress again.
        drawHandler.removeMessages(1);
        mTargetValue = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		//画文字
		paint.setColor(textColor);
		paint.setStrokeWidth(0);
		paint.setTypeface(typeface);
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		float textSpace = paint.measureText(label);

		// A textX of 0 means centered; the position is computed once from the measured label and
		// kept until setContent sets a new x.
		if (textX == 0) {
			textX = (int)(width - textSpace)/2;
		}
		// Baseline that centers the text vertically: with height 100, textSize 30 and offset 4,
		// (100 + 30) / 2 - 4 - 4 = 57.
		float textBottomY = ((height + textSize) / 2) - baselineOffset - 4;
		canvas.drawText(label, textX, textBottomY, paint);

        // 画答对人数
        if (!showViewCount) {
            return;
		}

        //画答对人数
        typeface = Typeface.DEFAULT_BOLD;
        // The count is drawn bold and the trailing 人 in the default face, so the field is left at
        // DEFAULT after drawing.
        paint.setTypeface(typeface);
        int numColor = textColor;
		paint.setColor(numColor);
		paint.setStrokeWidth(0);
		paint.setTextSize(textSize);

        //人字的宽度
        float renWidth = paint.measureText("人");
        //数字的宽度
        float numWidth = paint.measureText(count);
        float margin = Methods.scaleSize(20);

        // Right-aligns the count so it ends where 人 starts, with margin px left at the right edge.
        canvas.drawText(count, width - numWidth - margin - renWidth, textBottomY, paint);

        typeface = Typeface.DEFAULT;
        paint.setTypeface(typeface);
        canvas.drawText("人", width - margin - renWidth, textBottomY, paint);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns false after performClick, so the bar does not take the gesture and the thumb
		// cannot be dragged.
		performClick();
		return false;
	}

    /**
     * Empty content shows two spaces, and votes becomes the count text. The given x replaces
     * textX, and 0 re-centers the label.
     */
    public void setContent(AnswerModel answer, int x, boolean showViewCount) {
        if (TextUtils.isEmpty(answer.content)) {
            label = "  ";
        } else {
            label = answer.content;
        }
        count = "" + answer.votes;
        this.showViewCount = showViewCount;
        this.textX = x;
        if (showViewCount) {
            drawHandler.sendEmptyMessage(1);
        }
        if (showViewCount) {
            // The step size makes growth take stepCount ticks: selectedCount 100 with 25 steps
            // gives 4 per tick, about 25 * 20 = 500 ms in total. Targets of 4 or less are set at
            // once.
            mTargetValue = (double)answer.selectedCount;
            progressStep = (float)mTargetValue / stepCount;
            if (mTargetValue <= 4) {
                int target = (int)mTargetValue;
                this.setProgress(target);
            } else {
                drawHandler.sendEmptyMessage(1);
            }
        }
        invalidate();
    }

    /**
     * Holds the view weakly so a queued tick does not keep a detached view alive; once the view is
     * collected, it stops without doing anything.
     */
    private static class DrawHandler extends Handler {
        private Reference<QuestionSeekBarWithText> ref;

        public DrawHandler(Reference<QuestionSeekBarWithText> ref) {
            this.ref = ref;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QuestionSeekBarWithText seekBar = ref.get();
            if (seekBar == null) {
                return;
            }
            // 防止超出范围
            if (seekBar.currentProgress < seekBar.mTargetValue) {
                seekBar.currentProgress += seekBar.progressStep;
                int progress = (int)seekBar.currentProgress;
                seekBar.setProgress(progress);
                seekBar.drawHandler.sendEmptyMessageDelayed(1, seekBar.tickInterval);
            }
        }
    }
}
