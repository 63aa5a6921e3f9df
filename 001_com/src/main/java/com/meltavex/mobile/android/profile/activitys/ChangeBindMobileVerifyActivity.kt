package com.meltavex.mobile.android.profile.activitys

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.login.views.LoginGraphicVerificationCodeDialog
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils

/**
 * 更换手机号第一步: 给原手机号("mobile")发短信验证码并校验, 通过后去 ChangeBindMobileActivity 填新号码。
 */
class ChangeBindMobileVerifyActivity : FragmentActivity() {

    private var mobile: String? = ""
    private lateinit var getCodeText: TextView
    private lateinit var codeEdit: EditText
    private lateinit var nextButton: Button

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobile = intent?.extras?.getString("mobile", "")
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(dp(15f), dp(15f), dp(15f), dp(15f))
        val title = TextView(this)
        title.text = "更换手机号"
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        title.gravity = Gravity.CENTER
        root.addView(title, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48f)))
        val mobileText = TextView(this)
        mobileText.text = "当前绑定的手机号: " + (mobile ?: "")
        root.addView(mobileText)

        val codeRow = LinearLayout(this)
        codeRow.orientation = LinearLayout.HORIZONTAL
        codeRow.gravity = Gravity.CENTER_VERTICAL
        codeEdit = EditText(this)
        codeEdit.hint = "请输入验证码"
        codeEdit.inputType = InputType.TYPE_CLASS_NUMBER
        codeRow.addView(codeEdit, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        getCodeText = TextView(this)
        getCodeText.text = "获取验证码"
        getCodeText.setPadding(dp(10f), 0, 0, 0)
        getCodeText.setOnClickListener {
            // 第一次不带图形验证码; 服务端要求时弹框后重发
            sendVerifyCode("", "")
        }
        codeRow.addView(getCodeText)
        root.addView(codeRow)

        nextButton = Button(this)
        nextButton.text = "下一步"
        nextButton.isEnabled = false
        nextButton.setOnClickListener { checkVerifyCode() }
        root.addView(nextButton)
        codeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                nextButton.isEnabled = !TextUtils.isEmpty(codeEdit.text)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        setContentView(root)
    }

    private fun sendVerifyCode(imgIck: String, imgCode: String) {
        ProfileNetUtils.getBindMobileVerifyCode(mobile, imgIck, imgCode, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb, false)) {
                    // 60 秒倒计时, 每秒刷新一次
                    CountDownTimerUtils(getCodeText, 60000L, 1000L).start()
                    T.show("发送成功")
                } else if (successOb?.errorCode == 1098042) {
                    // 需要图形验证码
                    showInputImgCodeDialog()
                } else {
                    T.show(successOb?.errorMsg ?: "发送失败")
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show("网络有问题哦,请稍后再试")
            }
        })
    }

    private fun showInputImgCodeDialog() {
        val dialog = LoginGraphicVerificationCodeDialog(this)
        dialog.show()
        dialog.setListener(object : LoginGraphicVerificationCodeDialog.OnLoginGraphicVerificationCodeDialogListener {
            override fun onVerificationCodeSubmit(verificationCode: String, imgIck: String) {
                sendVerifyCode(imgIck, verificationCode)
            }
        })
    }

    private fun checkVerifyCode() {
        nextButton.isEnabled = false
        ProfileNetUtils.checkBindMobileVerifyCode(mobile, codeEdit.text.toString(), object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                nextButton.isEnabled = true
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    val intent = Intent(this@ChangeBindMobileVerifyActivity, ChangeBindMobileActivity::class.java)
                    intent.putExtra("mobile", mobile)
                    startActivity(intent)
                    finish()
                }
            }

            override fun onFailure(failureObj: Any?) {
                nextButton.isEnabled = true
                T.show("网络有问题哦,请稍后再试")
            }
        })
    }
}
