/*
 * Screen where the user types a new password twice and submits it. The activity builds a
 * SetPwdPresenter with itself as the view. Two text watchers keep each field's clear icon and the
 * finish button in step with what has been typed, and a tap on finish hands off to
 * presenter.setPassword(). showSetPwdSuccess only closes the screen.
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
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivitySetPwdBinding
import com.meltavex.mobile.android.login.presenters.SetPwdPresenter
import com.meltavex.mobile.android.login.presenters.SetPwdView

class SetPwdActivity : BaseViewBindingActivity<ActivitySetPwdBinding, SetPwdPresenter>(), SetPwdView,
    View.OnClickListener {
    companion object {
        /**
         * Does nothing when context is null. The bundle's extras are put on the intent, but
         * initData here does not read them.
         */
        fun start(context: Context?, bundle: Bundle) {
            context?.let {
                val intent = Intent(context, SetPwdActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }

    override fun createPresenter(): SetPwdPresenter {
        return SetPwdPresenter(this, this);
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySetPwdBinding {
        return ActivitySetPwdBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_set_pwd
    }

    override fun initData(extras: Bundle?) {

    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("设置密码")
    }

    override fun initListener() {
        super.initListener()
        // Each watcher recomputes the finish state from both fields, so finish is enabled only
        // when both are non-empty. For example, new "abc" with confirm "" leaves it disabled. The
        // two values are not compared for equality here.
        viewBinding?.etSetPwdNewPwd?.addTextChangedListener(object : DiyTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                viewBinding?.ivSetPwdNewPwdDelete?.visibility =
                    if (newPassword.isNullOrEmpty()) View.GONE else View.VISIBLE
                viewBinding?.tvSetPwdFinish?.isEnabled =
                    !newPassword.isNullOrEmpty() && !confirmPassword.isNullOrEmpty()
            }
        })
        // Mirrors the first watcher for the confirm field, so editing either field refreshes the
        // shared finish state.
        viewBinding?.etSetPwdConfirmNewPwd?.addTextChangedListener(object : DiyTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                viewBinding?.ivSetPwdConfirmNewPwdDelete?.visibility =
                    if (confirmPassword.isNullOrEmpty()) View.GONE else View.VISIBLE
                viewBinding?.tvSetPwdFinish?.isEnabled =
                    !newPassword.isNullOrEmpty() && !confirmPassword.isNullOrEmpty()
            }
        })
        // All three views share the single onClick below, which dispatches on view id.
        viewBinding?.ivSetPwdNewPwdDelete?.setOnClickListener(this)
        viewBinding?.ivSetPwdConfirmNewPwdDelete?.setOnClickListener(this)
        viewBinding?.tvSetPwdFinish?.setOnClickListener(this)
    }

    /**
     * Reads the field's current text on every access rather than caching it. The value is null
     * when the binding or the text is absent.
     */
    override val newPassword: String? get() {
        return viewBinding?.etSetPwdNewPwd?.text?.toString()
    }

    override val confirmPassword: String? get() {
        return viewBinding?.etSetPwdConfirmNewPwd?.text?.toString()
    }

    override fun showSetPwdSuccess() {
        finish()
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_set_pwd_new_pwd_delete -> {
                // Clearing the text fires the watcher above, which hides this icon again and
                // disables finish.
                viewBinding?.etSetPwdNewPwd?.setText("")
            }

            R.id.iv_set_pwd_confirm_new_pwd_delete -> {
                viewBinding?.etSetPwdConfirmNewPwd?.setText("")
            }

            R.id.tv_set_pwd_finish -> {
                // If presenter is null, the tap does nothing.
                presenter?.setPassword()
            }

            else -> {}
        }
    }
}
