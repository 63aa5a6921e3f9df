/*
 * Collects a mobile number on a password-reset screen opened without login, asks the presenter to
 * send an SMS code to it, and moves to the next reset step once the code is sent. The Get SMS Code
 * button stays disabled until the field holds exactly 11 characters. Its enabled look comes from
 * recoloring the button's GradientDrawable background. A tap first sends the request with empty
 * image-code values. If the presenter then calls onImageCodeRequired, a graphic code dialog opens
 * and its submit repeats the request with the entered code. onCodeSent stores the number in SPUtil
 * and starts ForgetToResetPwdActivity with the number in a Bundle.
 */
package com.meltavex.mobile.android.login.activitys

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.meltavex.mobile.android.databinding.ActivityUnLoginResetPwdBinding
import com.meltavex.mobile.android.login.presenters.UnLoginResetPwdPresenter
import com.meltavex.mobile.android.login.presenters.UnLoginResetPwdView
import com.meltavex.mobile.android.login.views.LoginGraphicVerificationCodeDialog

class UnLoginResetPwdActivity :
    BaseViewBindingActivity<ActivityUnLoginResetPwdBinding, UnLoginResetPwdPresenter>(),
    UnLoginResetPwdView, View.OnClickListener {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityUnLoginResetPwdBinding {
        return ActivityUnLoginResetPwdBinding.inflate(layoutInflater)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        // An empty string leaves the action bar shown but without a title.
        setActionBarTitleText("")
    }

    override fun initData(extras: Bundle?) {
        // Starts disabled, since the watcher below only reacts to later edits and an empty field
        // would otherwise be tappable.
        updateCommitButton(false);
        viewBinding?.etMobile?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                // Only the length is checked, with no digit test: 10 characters keep the button
                // disabled, 11 enable it, and 12 disable it again.
                override fun afterTextChanged(editable: Editable?) {
                    if (getInputMobile().length == 11) {
                        updateCommitButton(true);
                    } else {
                        updateCommitButton(false);
                    }
                }
            })
        viewBinding?.btnGetSmsCode?.setOnClickListener(this);
    }

    override fun createPresenter(): UnLoginResetPwdPresenter {
        return UnLoginResetPwdPresenter(this, this);
    }

    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.activity_un_login_reset_pwd;
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status);
    }

    override fun onImageCodeRequired() {
        // The listener reads the field at submit time, so a number edited while the dialog is open
        // is the one sent with the image code.
        val l_LoginGraphicVerificationCodeDialog = LoginGraphicVerificationCodeDialog(this);
        l_LoginGraphicVerificationCodeDialog.show();
        l_LoginGraphicVerificationCodeDialog.setListener(
            object : LoginGraphicVerificationCodeDialog.OnLoginGraphicVerificationCodeDialogListener {
                override fun onVerificationCodeSubmit(verificationCode: String, imgIck: String) {
                    presenter?.sendVerifyCode(getInputMobile(), verificationCode, imgIck);
                }
            })
    }

    override fun onCodeSent(mobile: String) {
        // The stored value is the number passed back by the presenter, while the Bundle gets the
        // field's current text, so the two can differ if the field changed meanwhile.
        SPUtil.putString("mobile_verification_code", mobile);
        var mBundle = Bundle();
        mBundle?.putString("mobile", getInputMobile());
        ForgetToResetPwdActivity.start(this, mBundle);
    }

    override fun onClick(p0: View?) {
        when (p0?.getId()) {
            // The first attempt sends empty code and key; the presenter decides whether a graphic
            // code is needed and calls back onImageCodeRequired if so.
            com.meltavex.mobile.android.R.id.btn_activity_un_login_reset_pwd_get_sms_code -> {
                presenter?.sendVerifyCode(getInputMobile(), "", "");
            }
            else -> {}
        }
    }


    /**
     * Returns "" when the binding or the text is null, so the 11-character check fails and the
     * button stays disabled.
     */
    fun getInputMobile(): String {
        val l_mobile = viewBinding?.etMobile?.getText();
        return l_mobile?.toString() ?: "";
    }

    fun updateCommitButton(isCanCommit: Boolean) {
        // Requires the button's background to be a GradientDrawable; a missing binding or another
        // drawable type makes this cast throw before any state changes.
        var background = viewBinding?.btnGetSmsCode?.background as GradientDrawable;
        if (isCanCommit) {
            viewBinding?.btnGetSmsCode?.setEnabled(true)
            background.setColor(
                ContextCompat.getColor(
                    this@UnLoginResetPwdActivity,
                    R.color.c_FF4C84FF
                )
            );
        } else {
            viewBinding?.btnGetSmsCode?.setEnabled(false)
            background.setColor(
                ContextCompat.getColor(
                    this@UnLoginResetPwdActivity,
                    R.color.c_FFE6E8F4
                )
            );
        }
    }
}
