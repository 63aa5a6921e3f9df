/*
 * Base for dialogs pinned to the bottom of the screen at full width and content height, dimming
 * the page behind to 0.3. The init block runs once at construction; subclasses can override
 * isCanceledOnTouchOutside to return false and skip enabling both cancel and outside-tap
 * dismissal.
 */
package com.obvadex.renren.android.lib.base.views

import android.content.Context
import com.meltavex.mobile.android.accompanyplay.views.BaseDialog
import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.Keep

@Keep
abstract class CommonBaseBottomDialog(context: Context, themeResId: Int) : BaseDialog(context) {

    open fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    init {
        if (isCanceledOnTouchOutside()) {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            val lp: WindowManager.LayoutParams = it.getAttributes()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            //activity的背景显示度
            lp.dimAmount = 0.3f
            it.setAttributes(lp)
        }
    }
}
