/*
 * Changes the password using old, new and confirm fields, which ChangePwdPresenter reads through
 * the three properties. The finish button is enabled only while all three fields hold text. Each
 * field also has a delete icon that is visible only when that field is non-empty. The "mobile"
 * extra is read in initData and used both for the password change and for the reset screen. After
 * a successful change, the user is logged out and the one-click login screen is opened.
 */
package com.meltavex.mobile.android.login.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.listeners.DiyTextWatcher
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityChangePwdBinding
import com.meltavex.mobile.android.login.presenters.ChangePwdPresenter
import com.meltavex.mobile.android.login.presenters.ChangePwdView
import com.meltavex.mobile.android.profile.utils.LogoutUtils

/**
 * 更改密码
 */
class ChangePwdActivity:BaseViewBindingActivity<ActivityChangePwdBinding,ChangePwdPresenter>(),ChangePwdView,View.OnClickListener{
    override fun inflateViewBinding(layoutInflater: LayoutInflater) = ActivityChangePwdBinding.inflate(layoutInflater)

    /**
     * Each access reads the EditText again, so the presenter always sees the current text rather
     * than a cached value.
     */
    override val newPwd: String? get() {
        return getViewBinding()?.etChangePwdNewPwd?.text?.toString()
    }

    override val confirmPwd: String? get() {
        return getViewBinding()?.etChangePwdNewPwdConfirm?.text?.toString()
    }

    override val oldPwd: String? get() {
        return getViewBinding()?.etChangePwdOldPwd?.text?.toString()
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_change_pwd
    }

    /**
     * Set only from the "mobile" extra in initData. If that extra is missing, the value stays null
     * and tapping finish does nothing.
     */
    var mobile: String? = null

    override fun createPresenter(): ChangePwdPresenter {
       return ChangePwdPresenter(this,this)
    }

    /**
     * initPreview must run after the binding exists, because it writes into the forget-password
     * TextView.
     */
    override fun initData(extras: Bundle?) {
        mobile = extras?.getString("mobile")
        initPreview()
    }

    override fun initListener() {
        super.initListener()
        getViewBinding()?.tvChangePwdFinish?.setOnClickListener(this)
        getViewBinding()?.tvChangePwdForgetPwd?.setOnClickListener(this)
        getViewBinding()?.etChangePwdOldPwd?.addTextChangedListener(object : DiyTextWatcher(){
            override fun afterTextChanged(p: Editable?) {
                super.afterTextChanged(p)
                // The icon and the button are recomputed together so that they always agree with
                // the field contents. Clearing a field hides its icon and disables finish in the
                // same pass.
                getViewBinding()?.ivChangePwdOldPwdDelete?.visibility = if (oldPwd.isNullOrEmpty()) View.GONE else View.VISIBLE
                getViewBinding()?.tvChangePwdFinish?.isEnabled = !oldPwd.isNullOrEmpty() && !newPwd.isNullOrEmpty() && !confirmPwd.isNullOrEmpty()

            }
        })
        getViewBinding()?.etChangePwdNewPwd?.addTextChangedListener(object : DiyTextWatcher(){
            override fun afterTextChanged(p: Editable?) {
                super.afterTextChanged(p)
                getViewBinding()?.ivChangePwdNewPwdDelete?.visibility = if(newPwd.isNullOrEmpty()) View.GONE else View.VISIBLE
                getViewBinding()?.tvChangePwdFinish?.isEnabled = !oldPwd.isNullOrEmpty() && !newPwd.isNullOrEmpty() && !confirmPwd.isNullOrEmpty()
            }
        })
        getViewBinding()?.etChangePwdNewPwdConfirm?.addTextChangedListener(object : DiyTextWatcher(){
            override fun afterTextChanged(p: Editable?) {
                super.afterTextChanged(p)
                getViewBinding()?.ivChangePwdNewPwdConfirmDelete?.visibility = if(confirmPwd.isNullOrEmpty()) View.GONE else View.VISIBLE
                getViewBinding()?.tvChangePwdFinish?.isEnabled = !oldPwd.isNullOrEmpty() && !newPwd.isNullOrEmpty() && !confirmPwd.isNullOrEmpty()
            }
        })
        getViewBinding()?.ivChangePwdOldPwdDelete?.setOnClickListener(this)
        getViewBinding()?.ivChangePwdNewPwdDelete?.setOnClickListener(this)
        getViewBinding()?.ivChangePwdNewPwdConfirmDelete?.setOnClickListener(this)
    }

    override fun initPreview() {
        // The font tag colours only the trailing phrase. The single-argument Html.fromHtml call is
        // used to render that markup.
        getViewBinding()?.tvChangePwdForgetPwd?.text = Html.fromHtml("忘记当前密码,<font color='#4C84FF'>立即重置</font>")
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("更改密码")
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_change_pwd_finish -> {
                // changePassword is called only when mobile is non-null. The presenter receives
                // the number as an argument, while the three passwords come from the view
                // properties.
                mobile?.let { presenter?.changePassword(it) }
            }
            // Despite its name, clearInputs does not touch the fields here. It opens the
            // reset-password screen.
            R.id.tv_change_pwd_forget_pwd -> clearInputs()
            R.id.iv_change_pwd_old_pwd_delete -> {
                // Setting empty text triggers the watcher, which then hides this delete icon and
                // disables the finish button.
                getViewBinding()?.etChangePwdOldPwd?.setText("")
            }
            R.id.iv_change_pwd_new_pwd_delete -> {
                getViewBinding()?.etChangePwdNewPwd?.setText("")
            }
            R.id.iv_change_pwd_new_pwd_confirm_delete -> {
                getViewBinding()?.etChangePwdNewPwdConfirm?.setText("")
            }
        }
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun clearInputs() {
       // The mobile value is forwarded under the same "mobile" key that initData reads, and it is
       // passed even when null.
       val bundle = Bundle()
        bundle.putString("mobile",mobile)
        LoginResetPwdActivity.start(this,bundle)
    }

    override fun onChangePwdSuccess() {
        // Logout runs before the login screen starts. The login screen is given an empty bundle,
        // and this activity is not finished here.
        LogoutUtils.logout(this)
        val bundle = Bundle()
        LoginOneClickActivity.start(this,bundle)
    }

    companion object {
        fun start(context: Context?, bundle: Bundle) {
            if (context != null) {
                val intent = Intent(context, ChangePwdActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }
}
