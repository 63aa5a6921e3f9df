/*
 * Popup that inflates the agreement-disagree layout and sizes itself to its content, with no
 * views, listeners or click handling wired.
 */
package com.meltavex.mobile.android.login.views

import android.content.Context
import android.view.View
import android.view.WindowManager

import com.obvadex.renren.android.lib.base.utils.BasePopupWindow
import com.meltavex.mobile.android.R

class LoginAgreeErrorTipPopupWindow(context: Context?) : BasePopupWindow(context) {
    override fun getContentViews(): Int {
        return R.layout.fragment_pop_agreement_disagree
    }

    override fun initView(contentView: View?) {

    }

    override fun initData() {
        // The width wraps the inflated layout rather than filling the screen.
        width = WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun initListener() {

    }

    override fun onClick(p0: View?) {

    }
}
