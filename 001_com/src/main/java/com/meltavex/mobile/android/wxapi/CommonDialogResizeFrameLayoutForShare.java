/*
 * Frame layout that reports size changes to a share-dialog listener and can hold back layout of
 * its children. On each layout pass with a listener set, it reads the window's visible display
 * frame and passes that height and its own height to sendSizeChange. Until
 * setOnLayoutChangeListener is called, layout runs normally.
 */
package com.meltavex.mobile.android.wxapi;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CommonDialogResizeFrameLayoutForShare extends FrameLayout {


    private CommonDialogForShare$CommonShareDialogLayoutChangeListener layoutChangeListener;

    /**
     * Reused on every layout pass so no Rect is allocated each time.
     */
    private Rect rect = new Rect();


    public CommonDialogResizeFrameLayoutForShare(final Context context) {
        super(context);

    }


    public CommonDialogResizeFrameLayoutForShare(final Context context,
                                                 final AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    protected void onLayout(final boolean changed, final int left,
            final int top, final int right, final int bottom) {
        if (this.layoutChangeListener != null) {
            this.getWindowVisibleDisplayFrame(rect);

            // 当前全部窗口高度
            final int windowHeight = rect.bottom - rect.top;
            this.layoutChangeListener.sendSizeChange(windowHeight, bottom - top);

            // 当前默认高度小于变化高度,不向下传递onLayout
            if (this.layoutChangeListener.getDefaultHeight() < bottom - top) {
                // Example: with a default height of 800 and an own height of 1200 it returns here,
                // so children keep their previous positions; at 800 or less layout goes on.
                return;
            }
        }
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * 设置监听器
     *
     * @param layoutChangeListener
     */
    public void setOnLayoutChangeListener(
            CommonDialogForShare$CommonShareDialogLayoutChangeListener layoutChangeListener) {
        this.layoutChangeListener = layoutChangeListener;
    }


}
