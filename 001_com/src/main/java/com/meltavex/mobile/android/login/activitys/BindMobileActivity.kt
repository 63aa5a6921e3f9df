/*
 * Binds a phone number to the account: the user types a number and an SMS verification code, and
 * BindMobilePresenter reads both back through getMobile and getVerifyCode. The presenter then
 * drives the screen through the view callbacks. It opens the image-code dialog, starts the resend
 * countdown, sets the root layout status, and closes the screen on success. The finish button is
 * enabled only while both fields hold text.
 */
package com.meltavex.mobile.android.login.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.listeners.DiyTextWatcher
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityBindMobileBinding
import com.meltavex.mobile.android.login.presenters.BindMobilePresenter
import com.meltavex.mobile.android.login.presenters.BindMobileView
import com.meltavex.mobile.android.login.views.LoginGraphicVerificationCodeDialog

class BindMobileActivity:BaseViewBindingActivity<ActivityBindMobileBinding,BindMobilePresenter>(),BindMobileView,View.OnClickListener {
    override fun inflateViewBinding(layoutInflater: LayoutInflater) = ActivityBindMobileBinding.inflate(layoutInflater)

    /**
     * The safe-call chain yields null if the binding or the view is not available yet, so the
     * presenter must handle null as well as empty input.
     */
    override fun getMobile(): String? {
        return getViewBinding()?.etBindMobilePhone?.text?.toString()
    }

    override fun getVerifyCode(): String? {
        return getViewBinding()?.etBindMobileVerifyCode?.text?.toString()
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("绑定手机号")
    }

    override fun createPresenter(): BindMobilePresenter {
        return BindMobilePresenter(this,this)
    }

    override fun getContentLayout(): Int {
       return R.layout.activity_bind_mobile
    }

    override fun initData(extras: Bundle?) {
    }

    override fun initListener() {
        super.initListener()
        // Both watchers compute the same condition, so the finish button stays correct whichever
        // field was edited last. For example, a typed phone number with an empty code field leaves
        // the button disabled.
        getViewBinding()?.etBindMobilePhone?.addTextChangedListener(object : DiyTextWatcher(){
            override fun afterTextChanged(p: Editable?) {
                super.afterTextChanged(p)
                getViewBinding()?.tvBindMobileFinish?.isEnabled = !getMobile().isNullOrEmpty() && !getVerifyCode().isNullOrEmpty()
            }
        })
        getViewBinding()?.etBindMobileVerifyCode?.addTextChangedListener(object : DiyTextWatcher(){
            override fun afterTextChanged(p: Editable?) {
                super.afterTextChanged(p)
                getViewBinding()?.tvBindMobileFinish?.isEnabled = !getMobile().isNullOrEmpty() && !getVerifyCode().isNullOrEmpty()
            }
        })
        getViewBinding()?.tvBindMobileGetVerifyCode?.setOnClickListener(this)
        getViewBinding()?.tvBindMobileFinish?.setOnClickListener(this)
    }

    override fun showInputImgCodeDialog() {
        // A new dialog is created on each call. On submit, the callback passes imgIck first and
        // the typed code second, which is the reverse of the callback's own parameter order.
        val imgCodeDialog = LoginGraphicVerificationCodeDialog(this)
        imgCodeDialog.show()
        imgCodeDialog.setListener(object : LoginGraphicVerificationCodeDialog.OnLoginGraphicVerificationCodeDialogListener{
            override fun onVerificationCodeSubmit(verificationCode: String, imgIck: String) {
                presenter?.requestVerifyCode(imgIck, verificationCode)
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // The first request sends two empty strings. The dialog path repeats the request with
            // the image code values filled in.
            R.id.tv_bind_mobile_get_verify_code -> presenter?.requestVerifyCode("","")
            R.id.tv_bind_mobile_finish -> presenter?.bindMobile()
        }
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun startCountTime() {
        // 60*1000 gives 60000 ms in total with a 1000 ms tick, so the get-code button counts down
        // for 60 one-second steps. Each call creates and starts a separate timer.
        val countDownTimerUtils = CountDownTimerUtils(getViewBinding()?.tvBindMobileGetVerifyCode,60*1000,1000)
        countDownTimerUtils.start()
    }

    override fun onBindSuccess() {
        finish()
    }

    companion object {
        /**
         * A null context is ignored without any error. Otherwise the given bundle's extras are
         * copied onto the launch intent.
         */
        fun start(context: Context?, bundle: Bundle) {
            if (context != null) {
                val intent = Intent(context, BindMobileActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }
}
