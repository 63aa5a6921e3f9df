/*
 * Shows the second login step, where the user types the SMS code sent to a phone number from the
 * launch bundle. initData reads the number and the register flag, then initPreview renders the
 * hint and starts the resend countdown. When the code input reports completion, the flag decides
 * whether the presenter registers the account or logs in. The resend text calls the presenter,
 * which calls startCountDown back on success. Back presses open a confirmation dialog instead of
 * closing the screen.
 */
package com.meltavex.mobile.android.login.activitys

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.FastClickUtils
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityLoginVerifyCodeSecondBinding
import com.meltavex.mobile.android.login.presenters.LoginVerifyCodeSecondPresenter
import com.meltavex.mobile.android.login.presenters.LoginVerifyCodeSecondView
import com.meltavex.mobile.android.login.views.VerificationView

/**
 * 描述:验证码登录页
 *
 */
class LoginVerifyCodeSecondActivity :
    BaseViewBindingActivity<ActivityLoginVerifyCodeSecondBinding, LoginVerifyCodeSecondPresenter?>(),
    LoginVerifyCodeSecondView, View.OnClickListener {
    /**
     * Read from the "phone" extra in initData and passed unchanged to every presenter call.
     */
    private var phoneNumber: String? = null
    /**
     * Null only when no bundle arrives; getBoolean yields false for a missing key. onComplete
     * treats null like false, so both cases take the login path.
     */
    private var isRegister: Boolean? = null

    override fun initData(bundle: Bundle?) {
        phoneNumber = bundle?.getString("phone")
        isRegister = bundle?.getBoolean("isRegister")
        initPreview()
    }

    override fun initPreview() {
        val sb = StringBuilder()
        sb.append("验证码已经发送至")
            .append("<font color='#4C84FF'>")
            .append("+86  $phoneNumber")
            .append("<font>")
        // The number is wrapped in a font tag so that Html.fromHtml colours it after the fixed
        // prefix text.
        viewBinding?.verifyCodeText02?.text = Html.fromHtml(sb.toString())

        startCountDown()

    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.verifyCodeText03?.setOnClickListener(this)
        viewBinding?.verifyCodeText05?.setOnClickListener(this)
        viewBinding?.verifyCodeInput?.setOnCodeFinishListener(object :
            VerificationView.OnCodeFinishListener {
            // Fires once the input view reports a full code. isRegister == true sends it to
            // submitRegistration; false or null sends it to loginByVerifyCode.
            override fun onComplete(view: View?, input: String?) {
                //  已输入完成
                if (isRegister == true) {
                    //注册账号
                    presenter?.submitRegistration(phoneNumber, input)
                } else {
                    //登录
                    presenter?.loginByVerifyCode(phoneNumber, input)
                }
            }

            override fun onTextChange(view: View?, input: String?) {

            }

        })

    }

    /**
     * Counts 60000 ms in 1000 ms steps. onTick disables the resend text and onFinish enables it
     * again, so a resend can only be clicked after the timer ends.
     */
    override fun startCountDown() {
        // 每次都新建一个倒计时
        CommonCountDownTimerUtils(object :
            CommonCountDownTimerUtils.OnCommonCountDownTimerListener {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // 发送验证码 倒计时
                viewBinding?.verifyCodeText05?.isEnabled = false
                // Integer division truncates, e.g. 59999 ms left gives 59, so the first label
                // reads 59s.
                val second = millisUntilFinished.div(1000L)
                viewBinding?.verifyCodeText05?.text = "${second}s后可重新获取验证码"
                viewBinding?.verifyCodeText05?.setTextColor(
                    ContextCompat.getColor(
                        this@LoginVerifyCodeSecondActivity,
                        R.color.c_9FA2B6
                    )
                )
            }

            override fun onFinish() {
                viewBinding?.verifyCodeText05?.isEnabled = true
                viewBinding?.verifyCodeText05?.setTextColor(
                    ContextCompat.getColor(
                        this@LoginVerifyCodeSecondActivity,
                        R.color.c_4C84FF
                    )
                )
                viewBinding?.verifyCodeText05?.text = "重新获取验证码"
            }
        }, 60000L, 1000L).start()
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            //返回
            R.id.tv_login_verify_code_second_03 -> {
                onBackPressed()
            }
            //发送验证码
            R.id.tv_login_verify_code_second_05 -> {
                // The resend request runs only when FastClickUtils.isNotFastClick passes for this
                // view.
                if (FastClickUtils.isNotFastClick(viewBinding?.verifyCodeText05)) {

                    presenter?.sendVerifyCode(phoneNumber)
                }

            }
        }
    }

    /**
     * 退出 弹出确认框
     */
    override fun showExitConfirmDialog() {
        val dialog = IOSChooseDialog(
            this,
            "点击\"返回\"将中断登录,确定返回?",
            "取消", "确定"
        )
        // The dialog is not shown while the activity is finishing, but the listener below is still
        // set.
        if (!isFinishing) {
            dialog.show()
        }
        // Only the item reported as 100 closes the screen; any other choice leaves the user on
        // this page.
        dialog.setOnItemClickListener { which ->
            if (which == 100) {
                finish()
            }
        }
    }

    /**
     * super is not called, so the system back action never finishes the activity directly and only
     * opens the confirmation dialog.
     */
    override fun onBackPressed() {
        showExitConfirmDialog()
    }


    override fun createPresenter(): LoginVerifyCodeSecondPresenter {
        // The activity serves as both the context and the LoginVerifyCodeSecondView that the
        // presenter calls back.
        return LoginVerifyCodeSecondPresenter(this, this)
    }

    override fun showRootLayoutStatus(layoutStatus: Int) {
        showLayoutStatus(layoutStatus)
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityLoginVerifyCodeSecondBinding {
        return ActivityLoginVerifyCodeSecondBinding.inflate(inflater)
    }


}
