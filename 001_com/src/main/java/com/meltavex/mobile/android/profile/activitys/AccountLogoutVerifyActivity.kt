/*
 * Runs the account-cancellation check by verification code. The phone number from the launching
 * bundle is shown, a code is requested through the presenter, and the entered code is then sent to
 * cancel the account. The first code request carries empty image-check values.
 * showInputImgCodeDialog and startCountTime are callbacks the presenter can use; this class never
 * calls them itself. The confirm button follows whether the code field has text, and loutResult
 * ends with a toast and a logout.
 */
package com.meltavex.mobile.android.profile.activitys

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.Keep

import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityAccountLogoutVerifyBinding
import com.meltavex.mobile.android.login.views.LoginGraphicVerificationCodeDialog
import com.meltavex.mobile.android.profile.presenters.AccountLogoutVerifyPresenter
import com.meltavex.mobile.android.profile.presenters.AccountLogoutVerifyView
import com.meltavex.mobile.android.profile.utils.LogoutUtils

@Keep
class AccountLogoutVerifyActivity : BaseViewBindingActivity<ActivityAccountLogoutVerifyBinding, AccountLogoutVerifyPresenter>(),
    AccountLogoutVerifyView,View.OnClickListener {


    /**
     * Holds the value passed under the "mobile" key. It becomes null when initData gets no bundle,
     * and initPreview only displays it.
     */
    private var mobile: String? = ""
    /**
     * Reads the field's current text on each call. The enable check and cancelAccount both use it,
     * so they always see the same value.
     */
    override fun getVerifyCode(): String {
        return getViewBinding()?.etAccountLogoutVerifyMobileCode?.text.toString()
    }

    override fun initData(bundle: Bundle?) {
        mobile = bundle?.getString("mobile", "")
        // Runs after mobile is assigned; otherwise the view would show the initial empty value.
        initPreview()
    }

    override fun initListener() {
        super.initListener()
        getViewBinding()?.tvAccountLogoutVerifyMobileGetVerifyCode?.setOnClickListener(this)
        getViewBinding()?.btAccountLogoutVerifyMobileBottom?.setOnClickListener(this)
        getViewBinding()?.etAccountLogoutVerifyMobileCode?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Re-checked on every edit. Any non-empty input enables confirm and clearing the
                // field disables it, with no length or format check here.
                getViewBinding()?.btAccountLogoutVerifyMobileBottom?.isEnabled = !TextUtils.isEmpty(getVerifyCode())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    override fun initPreview() {
        getViewBinding()?.tvAccountLogoutVerifyMobile?.text = mobile
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("注销账号")
    }

    override fun loutResult() {
        T.show("注销成功")
        // Shows the success toast first, then hands this activity to LogoutUtils.logout for the
        // rest of the sign-out.
        LogoutUtils.logout(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_account_logout_verify_mobile_get_verify_code -> {
                // Empty token and image code make up the first request. The dialog path below
                // repeats the call with entered values in the same token-then-code order.
                presenter?.getVerifyCode("","")
            }

            R.id.bt_account_logout_verify_mobile_bottom -> {
                // Sends whatever the field holds. After any edit, the text watcher keeps this
                // button disabled while the field is empty.
                presenter?.cancelAccount(getVerifyCode())
            }
        }
    }

    override fun showInputImgCodeDialog() {
        this.let { context->
            val dialog = LoginGraphicVerificationCodeDialog(context)
            dialog.show()
            dialog.setListener(object : LoginGraphicVerificationCodeDialog.OnLoginGraphicVerificationCodeDialogListener{
                override fun onVerificationCodeSubmit(
                    imgCode: String,
                    imgToken: String
                ) {
                    // The token goes first and the typed image code second, matching the order of
                    // the empty pair in onClick.
                    presenter?.getVerifyCode(imgToken,imgCode)
                }
            })

        }

    }

    override fun showRootLayoutStatus(layoutType: Int) {
        showLayoutStatus(layoutType)
    }

    override fun startCountTime() {
        // 60 秒倒计时，每秒刷新一次
        val counter = CountDownTimerUtils(getViewBinding()?.tvAccountLogoutVerifyMobileGetVerifyCode, 60000, 1000)
        counter.start()
    }

    override fun createPresenter(): AccountLogoutVerifyPresenter {
        // Passes this activity for both constructor arguments.
        return AccountLogoutVerifyPresenter(this,this)
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityAccountLogoutVerifyBinding {
        return ActivityAccountLogoutVerifyBinding.inflate(inflater)
    }

    override fun getContentLayout(): Int = R.layout.activity_account_logout_verify

}
