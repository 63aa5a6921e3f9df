/*
 * Shows a centered login dialog with an SMS login entry and three third-party login buttons.
 * initData hands the bottom agreement views to an AgreementUtils helper, and initListener points
 * all five clickable views at this class. onClick picks the action by view id. It opens the next
 * screen, then dismisses the dialog. The third-party buttons first require the agreement checkbox
 * to be checked. onDestroy releases the helper. The trailing overrides supply layout, background,
 * sizing, gravity and dim settings to BaseDialogFragment.
 */
package com.meltavex.mobile.android.login.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.utils.FastClickUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogLoginBinding
import com.meltavex.mobile.android.login.activitys.LoginVerifyCodeFirstActivity
import com.meltavex.mobile.android.login.activitys.ThirdLoginActivity
import com.meltavex.mobile.android.loginfree.utils.AgreementUtils

import java.lang.ref.WeakReference

class LoginDialog : BaseDialogFragment<DialogLoginBinding, NullPresenter>(), View.OnClickListener {

  /**
   * Created in initData and cleared in onDestroy, so it is null before setup and after teardown.
   */
  private var agreementUtils: AgreementUtils? = null

  override fun isUseMultiLayerLayout(): Boolean {
    return false
  }

  override fun getDiyBackgroundDrawableResource(): Int {
    return R.drawable.login_dialog_bg
  }

  /**
   * Relies on viewBinding being inflated by now. If it is null, every view argument is null and
   * the helper's safe calls leave nothing bound.
   */
  override fun initData(extras: Bundle?) {
    agreementUtils = AgreementUtils()
    // The context goes in a WeakReference, so the helper's link handlers reach the host only
    // weakly.
    agreementUtils?.initAgreement(
      viewBinding?.includeLoginBottom?.tvIncludeLoginBottomAgreement,
      viewBinding?.includeLoginBottom?.tvIncludeLoginBottomCheck,
      WeakReference(context),
      viewBinding?.includeLoginBottom?.cbIncludeLoginBottom
    )
  }

  /**
   * One shared listener for all five views. onClick tells them apart by id, and ids not listed
   * fall to the empty else branch.
   */
  override fun initListener() {
    viewBinding?.ivDialogLoginClose?.setOnClickListener(this)
    viewBinding?.tvDialogLoginBySms?.setOnClickListener(this)
    viewBinding?.includeLoginBottom?.ivIncludeLoginBottom01?.setOnClickListener(this)
    viewBinding?.includeLoginBottom?.ivIncludeLoginBottom02?.setOnClickListener(this)
    viewBinding?.includeLoginBottom?.ivIncludeLoginBottom03?.setOnClickListener(this)
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.iv_dialog_login_close -> {
        dismiss()
      }

      // Unlike the three third-party buttons, the SMS path ignores the agreement checkbox.
      R.id.tv_dialog_login_by_sms -> {
        intent2Activity(LoginVerifyCodeFirstActivity::class.java)
        dismiss()
      }

      // Proceeds only when FastClickUtils.isNotFastClick accepts the tap on this view. A missing
      // checkbox makes isChecked false, because null == true is false. When the box is unchecked,
      // the dialog stays open and a toast shows instead. This button passes login type 0.
      R.id.iv_include_login_bottom_01 -> {
        if (FastClickUtils.isNotFastClick(viewBinding?.includeLoginBottom?.ivIncludeLoginBottom01)) {
          val isChecked = viewBinding?.includeLoginBottom?.cbIncludeLoginBottom?.isChecked == true
          if (isChecked) {
            startThirdLogin(0)
            dismiss()
          } else {
            T.show("请阅读并同意相关协议")
          }
        }
      }

      // Same gating as the first button, with login type 1.
      R.id.iv_include_login_bottom_02 -> {
        if (FastClickUtils.isNotFastClick(viewBinding?.includeLoginBottom?.ivIncludeLoginBottom02)) {
          val isChecked = viewBinding?.includeLoginBottom?.cbIncludeLoginBottom?.isChecked == true
          if (isChecked) {
            startThirdLogin(1)
            dismiss()
          } else {
            T.show("请阅读并同意相关协议")
          }
        }
      }

      // Same gating again, with login type 2.
      R.id.iv_include_login_bottom_03 -> {
        if (FastClickUtils.isNotFastClick(viewBinding?.includeLoginBottom?.ivIncludeLoginBottom03)) {
          val isChecked = viewBinding?.includeLoginBottom?.cbIncludeLoginBottom?.isChecked == true
          if (isChecked) {
            startThirdLogin(2)
            dismiss()
          } else {
            T.show("请阅读并同意相关协议")
          }
        }
      }

      else -> {}
    }
  }

  /**
   * Drops the helper's references to views and context once the base teardown has run.
   */
  override fun onDestroy() {
    super.onDestroy()
    agreementUtils?.release()
    agreementUtils = null
  }

  /**
   * Does nothing if the fragment has no context. onClick still dismisses afterwards, so a tap in
   * that state only closes the dialog.
   */
  fun startThirdLogin(loginType: Int) {
    context?.let {
      ThirdLoginActivity.start(it, loginType)
    }
  }

  /**
   * The dialog width is 0.8 of the ratio base that BaseDialogFragment applies.
   */
  override fun getWidthRatio(): Float {
    return 0.8f
  }

  override fun getHeightRatio(): Float {
    return 0f
  }

  override fun getDialogGravity(): Int {
    return Gravity.CENTER
  }

  override fun getDialogDimAmount(): Float {
    return 0.5f
  }

  override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogLoginBinding {
    return DialogLoginBinding.inflate(layoutInflater)
  }
}
