/*
 * Relative layout that infers the soft keyboard's state from changes in its own height, and
 * reports openings, further shrinking and closing to one listener.
 */
package com.meltavex.mobile.android.photo.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PhotoTagLayout extends RelativeLayout{

private String TAG = "PhotoTagLayout";
	
    private boolean keyboardOpen = false;
    
    private OnSoftInputOpenListener listener;
	
	public PhotoTagLayout(Context context) {
		super(context);
	}
	
	public boolean isKeyboardOpen(){
		return keyboardOpen;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw , oldh);
		
		// Without a listener, keyboardOpen is not updated either, so isKeyboardOpen only reflects
		// changes made while a listener is set.
		if(listener == null){
			return;
		}
		//軟鍵盤已彈出時高度再次縮小
		if(h < oldh && keyboardOpen){
			if(oldh - h < 240){
				listener.onKeyboardShrink(oldh - h);
			}
		}
		// Heights are in pixels, and a drop of more than 240 counts as opening: oldh 1800 to h
		// 1000 reports 800. A later drop of 100 while open goes to onKeyboardShrink. A rise of
		// more than 240 counts as closing.
		if(h + 240 < oldh){
			keyboardOpen = true;
			listener.onKeyboardOpened(oldh - h);
		}else if(h - 240 > oldh){
			keyboardOpen = false;
			listener.isClosed();
		}
	}
	public void setOnSoftInputOpenListener(OnSoftInputOpenListener listener){
		this.listener = listener;
	}
	public interface OnSoftInputOpenListener{
		void isClosed();
		void onKeyboardOpened(int height);
		void onKeyboardShrink(int shrink);
	}

    public PhotoTagLayout(Context context, AttributeSet attrs){
    	super(context,attrs);
    }
    
    public PhotoTagLayout(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

}
