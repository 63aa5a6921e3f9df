/*
 * Adds a clear button to an AutoCompleteTextView as the right compound drawable, with an optional
 * left icon, both read from the MyEditText styleable. onTouchEvent treats touches in the rightmost
 * 40 pixels as presses on that button. A down there notifies the listener and swaps in the pressed
 * image, and an up restores the normal image. disableClear removes the button and turns that
 * handling off.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Listener;

public class MyEditText extends AutoCompleteTextView{
	private Listener clearListener;
	private boolean clearEnabled = true;
	private Bitmap normalBitmap;
	private Bitmap pressedBitmap;
	private Bitmap leftBitmap;
	private BitmapDrawable normalDrawable;
	private BitmapDrawable pressedDrawable;
	private BitmapDrawable leftDrawable;
	private int normalResId;
	private int pressedResId;
	private int leftResId;
	
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
        // Attribute indexes 0, 1 and 2 give the normal, pressed and left images; 0 means the
        // attribute was not set.
        normalResId = a.getResourceId(0, 0);
        pressedResId = a.getResourceId(1, 0);
        leftResId = a.getResourceId(2, 0);
        if(normalResId > 0)
        	normalDrawable = (BitmapDrawable)getResources().getDrawable(normalResId);
        if(normalDrawable != null){
        	normalBitmap = normalDrawable.getBitmap();
        	// Bounds are set to the bitmap size because setCompoundDrawables, unlike the
        	// WithIntrinsicBounds variant, draws with the drawable's own bounds.
        	normalDrawable.setBounds(0, 0, normalBitmap.getWidth(), normalBitmap.getHeight());
        }
        if(leftResId != 0){
            leftDrawable = (BitmapDrawable)getResources().getDrawable(leftResId);
            leftBitmap = leftDrawable.getBitmap();
            leftDrawable.setBounds(0, 0, leftBitmap.getWidth(), leftBitmap.getHeight());
        }
    	pressedDrawable = (BitmapDrawable)getResources().getDrawable(pressedResId);
    	pressedBitmap = pressedDrawable.getBitmap();
    	pressedDrawable.setBounds(0, 0, pressedBitmap.getWidth(), pressedBitmap.getHeight());
        setCompoundDrawables(leftDrawable, null, normalDrawable, null);
        a.recycle();
	}
	
	public void disableClear(){
	    setCompoundDrawables(leftDrawable, null, null, null);
	    normalDrawable = null;
	    clearEnabled = false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    final float x = event.getX();
	    // the clear button occupies the rightmost 40 pixels
	    final float clearStartX = getWidth() - 40;
	    final float clearEndX = getWidth();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down inside the zone is consumed, so the text field does not start its own touch
			// handling for it. The strict comparisons leave out both edges.
			if (x > clearStartX && x < clearEndX && clearEnabled) {
				if(clearListener != null)
					clearListener.onAction();
				setCompoundDrawables(leftDrawable, null, pressedDrawable, null);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Every up restores the normal image, even outside the zone. After disableClear,
			// normalDrawable is null, so the right slot stays empty.
			setCompoundDrawables(leftDrawable, null, normalDrawable, null);
			if (x > clearStartX && x < clearEndX && clearEnabled) {
				return true;
			}
			break;
		default:
			// Moves, cancels and every other action are consumed here and never reach the
			// superclass.
			return true;
		}
	    return super.onTouchEvent(event);
	}

	public void setListener(Listener l){
		clearListener = l;
	}
}
