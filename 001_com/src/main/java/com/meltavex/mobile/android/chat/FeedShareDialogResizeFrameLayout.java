/*
 * Frame layout that, on each layout pass, reports the window's visible display height and its own
 * height to the share dialog's listener. The dialog's SizeHandler then switches the layout params
 * when the keyboard opens or closes.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FeedShareDialogResizeFrameLayout extends FrameLayout{
    
    private FeedShareDialog.FeedShareDialogLayoutChangeListener layoutChangeListener;
    /**
     * A single Rect is reused on every layout pass instead of allocating a new one.
     */
    private Rect visibleFrame = new Rect();
    



    public FeedShareDialogResizeFrameLayout(Context context) {
        super(context);
    }

    public FeedShareDialogResizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(layoutChangeListener != null){
            getWindowVisibleDisplayFrame(visibleFrame);
            // Height of the part of the window that is currently visible; a shown keyboard makes
            // it smaller.
            int defaultHeight = visibleFrame.bottom - visibleFrame.top;
            int currentHeight = b - t;
            layoutChangeListener.notifyHeightChanged(defaultHeight, currentHeight);
            // When the layout is taller than the listener's threshold, the children are not laid
            // out in this pass. Example: threshold 600 and b - t of 1000 skips super.onLayout.
            if(layoutChangeListener.getHeight() < currentHeight){
                return;
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    public void setOnLayoutChangeListener(FeedShareDialog.FeedShareDialogLayoutChangeListener onLayoutChangeListener){
        this.layoutChangeListener = onLayoutChangeListener;
    }
    

}
