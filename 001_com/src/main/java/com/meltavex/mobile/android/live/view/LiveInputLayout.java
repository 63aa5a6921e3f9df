/*
 * Detects the soft keyboard opening and closing from changes in this layout's height and reports
 * them to an OnSoftInputWithDifferListener. onSizeChanged compares the new and old heights against
 * a dimension-resource threshold and ignores a change equal to the gap between
 * Variables.realScreenHeight and Variables.screenWidthForPortrait. When neither threshold case
 * applies, a 2-pixel check for one device model decides. Nothing is reported until a listener is
 * set.
 */
package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.switchOrientation.OnSoftInputWithDifferListener;
import com.meltavex.mobile.android.utils.Variables;

public class LiveInputLayout extends RelativeLayout {

    /**
     * Holds the class's fully qualified name, used as the log tag.
     */
    private String TAG = LiveInputLayout.class.getName();

    private OnSoftInputWithDifferListener softInputListener;

    public LiveInputLayout(Context context) {
        super(context);
    }

    public LiveInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveInputLayout(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    //主要针对没有软键盘的华为手机（4X）
    //键盘弹出时 高度变小2px 键盘收起时 键盘也变大2px
    private boolean checkSoftInputFor_Huawei_4X(int h, int oldh) {
        // Returns true only when Build.MODEL equals the literal and the heights differ by exactly
        // 2 px; the model is logged under "Tester" on every call.
        String model = Build.MODEL;
        Log.d("Tester", model);
        String huawei_4X = "Che1-CL20";
        int diffent = Math.abs(h - oldh);
        if (huawei_4X.equals(model) && diffent == 2)
            return true;
        return false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        com.meltavex.mobile.android.base.Log.d(TAG, "onConfigurationChanged");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        com.meltavex.mobile.android.base.Log.d(TAG, "onSizeChanged");
        // With no listener set, the method returns at once and no keyboard check runs.
        if (softInputListener == null) {
            return;
        }
        // Threshold in pixels: a height change must exceed it before the first two branches count
        // it as keyboard movement.
        int checkSoftInput = RenrenApplication.getContext().getResources()
                .getDimensionPixelSize(R.dimen.soft_input_hide_show_check);
        int keyHeight;
        // 过滤乐视键盘，乐视键盘的高度 MATACH_PARENT - NAVIGATION_BAR_HEIGH == WINDOW_HEIGHT - NAVIGATION_BAR_HEIGH
        if (h + checkSoftInput < oldh && (keyHeight = oldh - h) != Math.abs(Variables.realScreenHeight - Variables.screenWidthForPortrait)) {
            softInputListener.onSoftInputHeightChanged(keyHeight);
            com.meltavex.mobile.android.base.Log.d(TAG, "onSizeChangedisOpen执行");
        } else if (h - checkSoftInput > oldh && h - oldh  != Math.abs(Variables.realScreenHeight - Variables.screenWidthForPortrait)) {
            softInputListener.isClosed();
            com.meltavex.mobile.android.base.Log.d(TAG, "onSizeChangedisClosed执行");
        } else if (checkSoftInputFor_Huawei_4X(h, oldh)) {
            if (h < oldh) {// 键盘打开状态
                softInputListener.onSoftInputHeightChanged(oldh - h);
            } else {// 键盘关闭状态
                softInputListener.isClosed();
            }

        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnSoftInputOpenListener(OnSoftInputWithDifferListener listener) {
        this.softInputListener = listener;
    }
}
