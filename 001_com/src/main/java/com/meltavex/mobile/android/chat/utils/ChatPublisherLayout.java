/*
 * A FrameLayout that, while a gesture is in progress inside it, asks its parent and the
 * surrounding WrapFragmentLayout not to intercept touches. It releases that hold on ACTION_UP or
 * ACTION_CANCEL, so a gesture that starts here stays here.
 */
package com.meltavex.mobile.android.chat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.ui.base.WrapFragmentLayout;

public class ChatPublisherLayout extends FrameLayout {

    public ChatPublisherLayout(Context context) {
        super(context);
    }
    
    public ChatPublisherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatPublisherLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Every other action, such as down or move, keeps the hold; getParent() must be non-null,
		// so the view has to be attached.
		boolean disableParent = true;
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			disableParent = false;
		}
		getParent().requestDisallowInterceptTouchEvent(disableParent);
		WrapFragmentLayout.disallowParentIntercept(getParent(), disableParent);
		return super.dispatchTouchEvent(ev);
	}

}
