/*
 * LinearLayout that infers soft keyboard visibility from changes in its own height and reports
 * them to an optional listener.
 */
package com.meltavex.mobile.android.ui.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

/**
 * 检测软键盘是否已经显示
 */
public class ResizeLinerLayout extends LinearLayout {
    private OnSoftInputListener softInputListener;
    private boolean keyboardShown;

    public ResizeLinerLayout(Context context) {
        super(context);
    }

    public ResizeLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSoftInputListener {
        public void onSoftInputShown();
        public void onSoftInputHidden();
    }

    private boolean isKeyboardShown() {
        return keyboardShown;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Height changes no larger than this tolerance are ignored, and a change exactly equal to
        // the gap between Variables.screenHeight and Variables.windowHeight is not treated as the
        // keyboard. Example with a tolerance of 20: oldh 1000 to h 600 gives 620 < 1000, so shown
        // fires unless that gap is 400.
        int delta = getResources().getDimensionPixelSize(R.dimen.pinch_error_delta);
        // height shrank: soft input shown
        if ((h + delta < oldh) && oldh - h != Math.abs(Variables.screenHeight - Variables.windowHeight)) {
            if (softInputListener != null) {
                softInputListener.onSoftInputShown();
            }
            keyboardShown = true;
        }
        // height grew: soft input hidden
        else if ((h - delta > oldh) && h - oldh != Math.abs(Variables.screenHeight - Variables.windowHeight)) {
            if (softInputListener != null) {
                // Hidden is reported only after an earlier shown, so a first height growth with no
                // keyboard seen fires nothing; the flag is still cleared.
                if (keyboardShown) {
                    softInputListener.onSoftInputHidden();
                }
            }
            keyboardShown = false;
        }
        
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnSoftInputListener(OnSoftInputListener softInputListener) {
        this.softInputListener = softInputListener;
    }
}
