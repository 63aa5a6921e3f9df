/*
 * Base for bottom-anchored dialogs built from a ViewBinding. The constructor makes the window
 * full-width with wrap-content height, dims the backdrop and makes the dialog cancelable on
 * outside touch. setContentView ignores its argument: it inflates the binding from the subclass
 * and shows the binding's root. viewBinding stays null until setContentView is called.
 */
package com.obvadex.renren.android.lib.base.views

import android.content.Context
import com.meltavex.mobile.android.accompanyplay.views.BaseDialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.R

/**
 * base bottom viewBinding dialog
 */
@Keep
abstract class BaseBottomViewBindingDialog<V : ViewBinding>(
    context: Context,
    themId: Int = R.style.Common_Dialog
) : BaseDialog(context, themId) {

    var viewBinding: V? = null

    init {
        if (isCanceledOnTouchOutside()) {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            val attributes = it.attributes
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // A dim of 0.3 gives a light backdrop behind the sheet.
            attributes.dimAmount = 0.3f
            it.attributes = attributes
        }
    }

    abstract fun inflateViewBinding(layoutInflater: LayoutInflater): V

    private fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun setContentView(view: View) {
        val layoutInflater = LayoutInflater.from(context)
        viewBinding = inflateViewBinding(layoutInflater)
        // The passed view is discarded and the freshly inflated binding root is shown instead.
        super.setContentView(viewBinding?.root!!)
    }

}
