/*
 * Dialog fragment that offers a visitor code login, third-party login or another login page,
 * logging each choice as a UMUtils event. initData shows layout status 1, makes the root
 * background transparent and wires the click handlers, along with the agreement text and checkbox
 * through AgreementUtils. The code and other-login buttons read the start_visitor_home preference.
 * When it holds that button's value, the flag is cleared and the host activity just finishes;
 * otherwise, the activity finishes and the matching login screen opens. Third-party login requires
 * the agreement box to be checked, and calls to dismiss notify an optional dismiss listener after
 * the base dismissal.
 */
package com.meltavex.mobile.android.login.views

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.utils.UMUtils
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogFragmentUnLoginBinding
import com.meltavex.mobile.android.login.activitys.LoginPwdActivity
import com.meltavex.mobile.android.login.activitys.LoginVerifyCodeActivity
import com.meltavex.mobile.android.login.activitys.ThirdLoginActivity
import com.meltavex.mobile.android.login.utils.AgreementUtils
import com.meltavex.util.dp2px

import java.lang.ref.WeakReference

class UnLoginDialogFragment :
    BaseDialogFragment<DialogFragmentUnLoginBinding, NullPresenter>(),
    IBaseView,
    View.OnClickListener {

    private var dismissListener: UnLoginDialogDismissListener? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogFragmentUnLoginBinding =
        DialogFragmentUnLoginBinding.inflate(layoutInflater)

    override fun getContentLayout(): Int = R.layout.dialog_fragment_un_login

    /**
     * A light dim of 0.1 keeps the screen behind the dialog mostly visible.
     */
    override fun getDialogDimAmount(): Float = 0.1f

    /**
     * Both ratios are zero and isUserHeightRatio is false, leaving the 240dp height from
     * getHeightValue as the only nonzero size this class supplies.
     */
    override fun getWidthRatio(): Float {
        return 0F
    }

    override fun getHeightRatio(): Float {
        return 0F
    }

    override fun getHeightValue(): Int {
        return dp2px(240)
    }

    override fun isUserHeightRatio(): Boolean {
        return false
    }

    override fun isUseMultiLayerLayout(): Boolean = true

    override fun initData(extras: Bundle?) {
        showLayoutStatus(1)
        // Clears the root view's background so only the inflated content shows over the dim.
        mContextView?.setBackgroundColor(Color.TRANSPARENT)
        initViewListeners()
    }

    private fun initViewListeners() {
        viewBinding?.ivFragmentLiveMainCancle?.setOnClickListener(this)
        viewBinding?.tvFragmentLiveMainUnloginSms?.setOnClickListener(this)
        viewBinding?.tvFragmentLiveMainUnloginWx?.setOnClickListener(this)
        viewBinding?.tvFragmentLiveMainUnloginOtherLogin?.setOnClickListener(this)
        // The checkbox passed here is the one the third-party branch checks before starting login;
        // the context is handed over inside a WeakReference.
        AgreementUtils().initAgreement(viewBinding?.tvFragmentLiveMainUnloginTip, WeakReference(context), viewBinding?.cbFragmentLiveMainUnloginAgree)
        viewBinding?.tvFragmentLiveMainUnloginOtherLogin?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        viewBinding?.tvFragmentLiveMainUnloginOtherLogin?.paint?.isAntiAlias = true
    }

    fun getDismissListener(): UnLoginDialogDismissListener? = dismissListener

    /**
     * Accepts null to clear the listener, while setDismissListener requires a non-null one; both
     * replace the same field.
     */
    fun updateDismissListener(dismissListener: UnLoginDialogDismissListener?) {
        this.dismissListener = dismissListener
    }

    fun setDismissListener(unLoginDialogDismissListener: UnLoginDialogDismissListener) {
        this.dismissListener = unLoginDialogDismissListener
    }

    override fun dismiss() {
        // The base dismissal runs first, then the listener fires; only calls that go through this
        // method reach the listener.
        super.dismiss()
        dismissListener?.onDismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_fragment_live_main_cancle -> {
                dismiss()
            }
            R.id.tv_fragment_live_main_unlogin_sms -> {
                UMUtils.onEvent("login_app_visitor_code")
                // When start_visitor_home equals "2", the flag is reset to empty and the activity
                // finishes without opening another screen; any other value finishes it and opens
                // LoginVerifyCodeActivity.
                if (SPUtil.getString("start_visitor_home", "") == "2") {
                    SPUtil.putString("start_visitor_home","")
                    activity?.finish()
                } else {
                    activity?.finish()
                    intent2Activity(LoginVerifyCodeActivity::class.java)
                }
            }
            R.id.tv_fragment_live_main_unlogin_wx -> {
                // A missing checkbox counts the same as an unchecked one, because the comparison
                // is against true.
                if (viewBinding?.cbFragmentLiveMainUnloginAgree?.isChecked == true) {
                    UMUtils.onEvent("login_app_visitor_wechat")
                    ThirdLoginActivity.start(requireContext(), 2)
                } else {
                    T.show("请阅读并同意相关协议")
                    return
                }
            }
            R.id.tv_fragment_live_main_unlogin_other_login -> {
                UMUtils.onEvent("login_app_visitor_others")
                // Mirrors the code-login branch with the value "1" and LoginPwdActivity as the
                // destination.
                if (SPUtil.getString("start_visitor_home", "") == "1") {
                    SPUtil.putString("start_visitor_home","")
                    activity?.finish()
                }else{
                    activity?.finish()
                    intent2Activity(LoginPwdActivity::class.java)
                }
            }
        }
    }

    override fun showRootLayoutStatus(status: Int) {
        // Delegates to the same showLayoutStatus call that initData uses.
        showLayoutStatus(status)
    }

    interface  UnLoginDialogDismissListener{
        /**
         * Invoked after each call to this fragment's dismiss().
         */
        fun onDismiss()
    }
}
