/*
 * Lets the user replace the bound phone number: the current number comes from the "mobile" extra,
 * and the submit button is enabled only while both the phone and code fields are non-empty.
 * Tapping the code button asks the presenter to send a verification code. The presenter can call
 * showInputImgCodeDialog, and whatever is entered in that dialog triggers a second send that
 * includes the image key and code. startCountTime locks the code button into a countdown, and
 * changeBindMobileSuccess shows a toast and closes the screen. The phone and verifyCode properties
 * read the input fields live on each access.
 */
package com.meltavex.mobile.android.profile.activitys

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.Keep

import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityChangeBindMobileBinding
import com.meltavex.mobile.android.login.views.LoginGraphicVerificationCodeDialog
import com.meltavex.mobile.android.profile.presenters.ChangeBindMobilePresenter
import com.meltavex.mobile.android.profile.presenters.ChangeBindMobileView

/**
 * Marks the class to be kept as-is when code shrinking is applied.
 */
@Keep
class ChangeBindMobileActivity : BaseViewBindingActivity<ActivityChangeBindMobileBinding, ChangeBindMobilePresenter>(), ChangeBindMobileView,
    View.OnClickListener {
    override fun getContentLayout(): Int = R.layout.activity_change_bind_mobile
    override fun createPresenter(): ChangeBindMobilePresenter {
        return ChangeBindMobilePresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityChangeBindMobileBinding {
        return ActivityChangeBindMobileBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        val bindPhone = extras?.getString("mobile")
        // If the "mobile" extra is absent, bindPhone is null and the label shows the text "null".
        viewBinding?.tvChangeBindMobileCurrentMobile?.text = "当前帐号已绑定手机号：$bindPhone"
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.tvChangeBindMobileGetVerifyCode?.setOnClickListener(this)
        viewBinding?.btChangeBindMobileBottom?.setOnClickListener(this)
        // 监听输入变化
        viewBinding?.etChangeBindMobilePhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Both watchers apply the same rule, so an edit in either field re-checks both
                // fields through the phone and verifyCode properties.
                viewBinding?.btChangeBindMobileBottom?.isEnabled = verifyCode.isNotEmpty() && phone.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        viewBinding?.etChangeBindMobileVerifyCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewBinding?.btChangeBindMobileBottom?.isEnabled = verifyCode.isNotEmpty() && phone.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("更换手机号")
    }


    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.tv_change_bind_mobile_get_verify_code) {
            // This first send passes empty strings for the image key and code; the dialog path in
            // showInputImgCodeDialog sends the entered values instead.
            presenter?.sendVerifyCode(phone, "", "")
        } else if (id == R.id.bt_change_bind_mobile_bottom) {
            // No arguments are passed; the view interface exposes phone and verifyCode for the
            // number and code.
            presenter?.changeBindMobile()
        }
    }

    override val verifyCode: String
        get() = viewBinding?.etChangeBindMobileVerifyCode?.text.toString()

    override val phone: String
        get() = viewBinding?.etChangeBindMobilePhone?.text.toString()

    override fun showInputImgCodeDialog() {
        // 弹框的实现
        val dialog = LoginGraphicVerificationCodeDialog(this)
        // The listener is attached after show; each submit sends the code request again with the
        // dialog's image key and entered code.
        dialog.show()
        dialog.setListener(object : LoginGraphicVerificationCodeDialog.OnLoginGraphicVerificationCodeDialogListener {

            override fun onVerificationCodeSubmit(verificationCode: String, imgIck: String) {
                presenter?.sendVerifyCode(phone, imgIck, verificationCode)
            }
        })
    }

    override fun startCountTime() {
        // 60000 ms with 1000 ms ticks gives 60 one-second steps on the code button; each call
        // creates and starts a new timer.
        val timer = CountDownTimerUtils(viewBinding?.tvChangeBindMobileGetVerifyCode, 60000L, 1000L)
        timer.start()
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }


    override fun changeBindMobileSuccess() {
        T.show("绑定手机号成功")
        // Closes the screen right after the success toast.
        finish()
    }
}
