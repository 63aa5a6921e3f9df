package com.meltavex.mobile.android.profile.activitys

import android.app.AlertDialog
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.login.beans.AccountBindInfoBean
import com.meltavex.mobile.android.mine.manager.MineNetUtils
import com.meltavex.mobile.android.profile.utils.LogoutUtils
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils

/**
 * 注销账号第一步: 服务端检查能否注销, 通过后才能继续。绑定了手机号的账号去短信验证页
 * (AccountLogoutVerifyActivity), 没绑定的确认后直接注销。
 */
class AccountLogoutCheckActivity : FragmentActivity() {

    private lateinit var tipText: TextView
    private lateinit var nextButton: Button

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(dp(15f), dp(15f), dp(15f), dp(15f))
        val title = TextView(this)
        title.text = "注销账号"
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        title.gravity = Gravity.CENTER
        root.addView(title, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48f)))
        tipText = TextView(this)
        tipText.text = "正在检查账号状态..."
        root.addView(tipText)
        nextButton = Button(this)
        nextButton.text = "下一步"
        nextButton.isEnabled = false
        nextButton.setOnClickListener { checkBindPhone() }
        root.addView(nextButton)
        setContentView(root)
        checkAccount()
    }

    /** 服务端检查能否注销; 不能时显示原因, 下一步保持不可点 */
    private fun checkAccount() {
        ProfileNetUtils.accountLogoutCheck(object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (isFinishing) {
                    return
                }
                if (ResponseUtils.getInstance().isNoError(successOb, false)) {
                    tipText.text = "注销后账号的资料、动态与资产都将清空且无法恢复。"
                    nextButton.isEnabled = true
                } else {
                    tipText.text = successOb?.errorMsg ?: "当前账号暂时不能注销"
                }
            }

            override fun onFailure(failureObj: Any?) {
                if (!isFinishing) {
                    tipText.text = "网络有问题哦,请稍后再试"
                }
            }
        })
    }

    /** 绑定了手机号的去短信验证, 否则确认后直接注销 */
    private fun checkBindPhone() {
        nextButton.isEnabled = false
        MineNetUtils.getAccountBindInfo(object : CommonResponseListener<AccountBindInfoBean>() {
            override fun onSuccess(successOb: AccountBindInfoBean?, result: String) {
                nextButton.isEnabled = true
                if (!ResponseUtils.getInstance().isNoError(successOb)) {
                    return
                }
                val mobile = successOb!!.data.bindMobile
                if (mobile.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("mobile", mobile)
                    val intent = android.content.Intent(this@AccountLogoutCheckActivity, AccountLogoutVerifyActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    finish()
                } else {
                    showConfirmDialog()
                }
            }

            override fun onFailure(failureObj: Any?) {
                nextButton.isEnabled = true
                T.show("网络有问题哦,请稍后再试")
            }
        })
    }

    private fun showConfirmDialog() {
        AlertDialog.Builder(this)
            .setMessage("确定注销当前账号吗?")
            .setNegativeButton("取消", null)
            .setPositiveButton("注销") { _, _ -> cancelAccount() }
            .show()
    }

    private fun cancelAccount() {
        ProfileNetUtils.cancelAccount(null, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    T.show("注销成功")
                    LogoutUtils.handleLogout(this@AccountLogoutCheckActivity)
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show("网络有问题哦,请稍后再试")
            }
        })
    }
}
