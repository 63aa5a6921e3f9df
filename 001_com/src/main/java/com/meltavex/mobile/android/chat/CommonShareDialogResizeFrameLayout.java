/*
 * A FrameLayout that reports every layout pass to the share dialog's listener, passing the visible
 * window height and its own height. It skips laying out its children while the listener's window
 * height is below its own height.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CommonShareDialogResizeFrameLayout extends FrameLayout {
	
	private CommonShareDialog.CommonShareDialogLayoutChangeListener layoutChangeListener;

	private Rect visibleFrame = new Rect();

	public CommonShareDialogResizeFrameLayout(Context context) {
        super(context);
    }
	
    public CommonShareDialogResizeFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 忽略Layout过度
		int windowHeight = 0;
		// Without a listener, layout always runs normally.
		if (layoutChangeListener != null) {
			this.getWindowVisibleDisplayFrame(visibleFrame);
			windowHeight = visibleFrame.bottom - visibleFrame.top;
			layoutChangeListener.onLayoutChanged(windowHeight, b - t);
			// When the listener's window height is smaller than this view's height, super.onLayout
			// is skipped and the children keep their last positions.
			if (layoutChangeListener.getWindowHeight() < b -t) {
				return;
			}
		}
		super.onLayout(changed, l, t, r, b);
	}
	
	public void setOnLayoutChangeListener(CommonShareDialog.CommonShareDialogLayoutChangeListener listener){
		layoutChangeListener = listener;
	}
	
	

}
