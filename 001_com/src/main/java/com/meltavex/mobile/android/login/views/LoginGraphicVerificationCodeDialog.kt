/*
 * Shows a dialog that fetches a graphic verification image from the server, lets the user type the
 * code, and hands the code plus the image's ick to a listener. On creation, initData disables the
 * submit button, underlines the refresh link and requests an image of type CLIENT_LOGIN. Tapping
 * the link requests a new image, guarded against rapid clicks. Each usable response decodes a
 * Base64 string into a bitmap for the image view and stores its ick. A text watcher enables submit
 * only once the input reaches four characters, and submit dismisses the dialog before calling the
 * listener.
 */
package com.meltavex.mobile.android.login.views

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.utils.FastClickUtils
import com.obvadex.renren.android.lib.base.views.BaseViewBindingDialog
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.databinding.DialogLoginGraphicVerificationCodeBinding
import com.meltavex.mobile.android.login.beans.Base64ImageCodeBean
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class LoginGraphicVerificationCodeDialog(context: Context) : BaseViewBindingDialog<DialogLoginGraphicVerificationCodeBinding>(context), View.OnClickListener {

    /**
     * setListener, setOnLoginGraphicVerificationCodeDialogListener and updateListener all write
     * this same field, so whichever runs last decides who receives the submit.
     */
    private var listener: OnLoginGraphicVerificationCodeDialogListener? = null

    fun setListener(listener: OnLoginGraphicVerificationCodeDialogListener?) {
        this.listener = listener
    }
    /**
     * Stays an empty string until a response supplies a non-null ick, so a submit before that
     * passes an empty string.
     */
    private var ick = ""

    override fun getContentLayout(): Int = com.meltavex.mobile.android.R.layout.dialog_login_graphic_verification_code

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogLoginGraphicVerificationCodeBinding = DialogLoginGraphicVerificationCodeBinding.inflate(layoutInflater)

    override fun initView(contentView: View?) {

    }

    override fun initData() {
        // Touching outside the dialog does not close it, so it closes through the dismiss icon or
        // submit.
        setCanceledOnTouchOutside(false)
        // Submit starts disabled because the input begins empty, below the four-character minimum.
        setCommitEnabled(false)
        viewBinding?.tvDalogLoginGraphicVerfisionCodeGet?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        viewBinding?.tvDalogLoginGraphicVerfisionCodeGet?.paint!!.isAntiAlias = true
        requestVerificationImage("CLIENT_LOGIN")
    }

    override fun initListener() {
        viewBinding?.ivDalogLoginGraphicVerfisionCodeDismiss?.setOnClickListener(this)
        viewBinding?.tvDalogLoginGraphicVerfisionCodeGet?.setOnClickListener(this)
        viewBinding?.btnDalogLoginGraphicVerfisionCodeCommit?.setOnClickListener(this)
        viewBinding?.etDalogLoginGraphicVerfisionCodeCommit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Runs after every edit, so three characters keep submit disabled, a fourth
                // enables it, and deleting back to three disables it again.
                if (getVerificationCode().length >= 4) {
                    setCommitEnabled(true)
                } else {
                    setCommitEnabled(false)
                }
            }
        })
    }

    override fun onClick(p0: View?) {
        // A null view maps to null, which matches no branch, so the click is ignored.
        when (if (p0 == null) null else p0.id) {
            com.meltavex.mobile.android.R.id.iv_dalog_login_graphic_verfision_code_dismiss -> {
                dismiss()
            }
            com.meltavex.mobile.android.R.id.tv_dalog_login_graphic_verfision_code_get -> {
                // Taps on the refresh link are filtered through FastClickUtils before another
                // image request is sent.
                if (FastClickUtils.isNotFastClick(viewBinding?.tvDalogLoginGraphicVerfisionCodeGet)) {
                    requestVerificationImage("CLIENT_LOGIN")
                }
            }
            com.meltavex.mobile.android.R.id.btn_dalog_login_graphic_verfision_code_commit -> {
                // The dialog closes first, and the code is then read from the edit text and passed
                // with the stored ick.
                dismiss()
                listener?.onVerificationCodeSubmit(getVerificationCode(), ick)
            }
        }
    }


    /**
     * 请求验证码图片
     */
    private fun requestVerificationImage(type: String) {
        val responseListener: CommonResponseListener<Base64ImageCodeBean?> = object : CommonResponseListener<Base64ImageCodeBean?>() {
            override fun onSuccess(successOb: Base64ImageCodeBean?, result: String) {
                // Only a non-null response without error is used; a failure leaves the current
                // image and ick unchanged.
                if (ResponseUtils.getInstance().isNoError(successOb) && successOb != null) {
                    if (successOb.data.imageBase64String == null) {
                        return
                    }
                    val dd = successOb.data.imageBase64String
                    // The decoded bytes go straight to BitmapFactory, which returns null when they
                    // are not a decodable image.
                    val dds = Base64.decode(dd, Base64.DEFAULT)
                    val codeBitmap = BitmapFactory.decodeByteArray(dds, 0, dds.size)

                    viewBinding?.ivDalogLoginGraphicVerfisionCodeImage?.setImageBitmap(codeBitmap)
                    // The ick is replaced only when present, so an earlier one is kept if a later
                    // response lacks it.
                    if (successOb.data.ick != null) {
                        setIck(successOb.data.ick)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        }
        // The response listener updates the image view and ick once LoginNetUtils answers.
        LoginNetUtils.requestImageCode(type, responseListener)
    }

    /**
     * 获取验证码
     *
     */
    fun getVerificationCode(): String{
        // Falls back to an empty string when the binding or its text is missing, so callers never
        // get null.
        return viewBinding?.etDalogLoginGraphicVerfisionCodeCommit?.text?.toString() ?: ""
    }

    /**
     * 提交按钮是否启用
     */
    fun setCommitEnabled(isCanCommit: Boolean){
        // Precondition: the button's background must be a GradientDrawable, because the cast is
        // applied to it directly.
        val background: GradientDrawable = viewBinding?.btnDalogLoginGraphicVerfisionCodeCommit?.background as GradientDrawable
        // Each state sets both isEnabled and a matching background color resource, so the look
        // follows the enabled flag.
        if (isCanCommit){
            viewBinding?.btnDalogLoginGraphicVerfisionCodeCommit?.isEnabled = true
            background.setColor(ContextCompat.getColor(context, R.color.c_FF4C84FF))
        }else{
            viewBinding?.btnDalogLoginGraphicVerfisionCodeCommit?.isEnabled = false
            background.setColor(ContextCompat.getColor(context, R.color.c_FFE6E8F4))
        }
    }

    /**
     * 验证码图片ick
     */
    fun getIck(): String = ick

    /**
     * Called from the image response; it is public, so outside code can also replace the ick that
     * submit sends.
     */
    fun setIck(ick: String) {
        this.ick = ick
    }

    fun getListener(): OnLoginGraphicVerificationCodeDialogListener? = listener

    fun setOnLoginGraphicVerificationCodeDialogListener(onLoginGraphicVerificationCodeDialogListener: OnLoginGraphicVerificationCodeDialogListener) {
        this.listener = onLoginGraphicVerificationCodeDialogListener
    }

    fun updateListener(listener: OnLoginGraphicVerificationCodeDialogListener?) {
        this.listener = listener
    }

    interface OnLoginGraphicVerificationCodeDialogListener {
        /**
         * Receives the typed code and the most recently stored ick.
         */
        fun onVerificationCodeSubmit(verificationCode: String, imgIck: String)
    }

}
