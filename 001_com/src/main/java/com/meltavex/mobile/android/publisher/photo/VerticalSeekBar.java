/*
 * A seek bar drawn and operated vertically by turning a horizontal SeekBar on its side. Measuring,
 * size changes and drawing all swap width and height, and touches map the vertical position to
 * progress.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 竖直方向的 SeekBar
 */
public class VerticalSeekBar extends SeekBar
{
    public VerticalSeekBar(Context context)
    {
        super(context);
    }
    
    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public VerticalSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
	protected synchronized void onDraw(Canvas canvas) {
		
		// Rotating by -90 degrees and shifting by the height puts the horizontal track along the
		// vertical axis, with maximum at the top.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		
		super.onDraw(canvas);
	}
	
    @Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// Passing the specs swapped measures the bar as if horizontal, and the result is swapped
		// back.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}
	
    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		// The superclass sees the swapped size, matching the rotated drawing.
		super.onSizeChanged(h, w, oldh, oldw);
	}
	
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
		{
			return false;
		}
		
		switch (event.getAction()) 
		{
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            	
            	
            	//计算 progress
                int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(progress);
                
                // Calling onSizeChanged again hands the swapped size to the superclass once more,
                // so its size-based layout is redone after the progress changes.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                
                break;

            default:
                break;
        }
		// Every event is consumed while enabled; a disabled bar returns false above so the event
		// goes elsewhere.
		return true;
	}
}
