/*
 * Reports to one callback whether the soft keyboard has likely appeared or gone, judged from its
 * own height changes. onSizeChanged treats landscape as hidden and, in portrait, reads a shrink as
 * shown and a growth as hidden. The callback set through setSizeChangeCallBack is called without a
 * null check, so it must be set before the first size change.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.service.VarComponent;

public class AudioChatChangeByPadLayout extends LinearLayout
{
    public AudioChatChangeByPadLayout(Context context)
    {
        super(context);
    }

    public AudioChatChangeByPadLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    
    private AudioChatChangeByPadLayout$OnSizeChangeCallBack sizeChangeCallBack = null; 
    
    @Override
    protected void onLayout(boolean changed, int leftpos, int rightpos, int topwhid, int bottomYwhid)
    {
        super.onLayout(changed, leftpos, rightpos, topwhid, bottomYwhid);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Orientation comes from the current activity's default display, not from this view's own
        // width and height.
        Display display = VarComponent.getCurrentAndroidActivity().getWindowManager().getDefaultDisplay();
        
        // Only the size of the change is kept here, since direction is read from h versus oldh. On
        // the first sizing Android passes oldh as 0, so the change equals h. At a density of 2.0,
        // 70dp is 140px: a shrink from 1200 to 1100 is ignored, while 1200 to 700 reports shown.
        int changeHeight = Math.abs(h - oldh);
        
        // Landscape counts as keyboard hidden; height changes below 70dp are ignored
        if(display.getWidth() > display.getHeight())
            sizeChangeCallBack.onSoftKeyboardHidden();
        else if (changeHeight < (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
                VarComponent.getResources().getDisplayMetrics())))
            return;
        else if(h < oldh)
            sizeChangeCallBack.onSoftKeyboardShown();
        else
            sizeChangeCallBack.onSoftKeyboardHidden();
    }
    
    public void setSizeChangeCallBack(AudioChatChangeByPadLayout$OnSizeChangeCallBack sizeChangeCallBack)
    {
        this.sizeChangeCallBack = sizeChangeCallBack;
    }
}
