/*
 * Drives an account settings screen that shows the signed-in user's header, a list of saved
 * accounts and a list of bind settings, acting as the view for AccountManagerPresenter. The
 * presenter pushes data in through showAccountList and showBindInfo, and onResume asks it to load
 * bind info again. A tap on a bind setting goes through onBindItemClick, which either opens
 * another activity or shows an IOSChooseDialog through showBindTip. The dialog result then reaches
 * onBindDialogResult, which uses the same fromType to pick the action.
 */
package com.meltavex.mobile.android.login.activitys

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.dbs.beans.AccountEntryBean
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.databinding.ActivityAccountManagerBinding
import com.meltavex.mobile.android.login.adapters.AccountListAdapter
import com.meltavex.mobile.android.login.adapters.AccountSettingListAdapter
import com.meltavex.mobile.android.login.beans.AccountBindInfoBean
import com.meltavex.mobile.android.login.beans.AccountBindInfoDataBean
import com.meltavex.mobile.android.login.presenters.AccountManagerPresenter
import com.meltavex.mobile.android.login.presenters.AccountManagerView
import com.meltavex.mobile.android.login.views.UnLoginDialogFragment
import com.meltavex.mobile.android.profile.activitys.AccountLogoutCheckActivity
import com.meltavex.mobile.android.profile.activitys.ChangeBindMobileVerifyActivity

import java.util.ArrayList

class AccountManagerActivity : BaseViewBindingActivity<ActivityAccountManagerBinding, AccountManagerPresenter>()
  , AccountManagerView,View.OnClickListener {

  /**
   * Created on the first showAccountList update and reused afterwards, so later updates only swap
   * its data and refresh the list view.
   */
  private var accountListAdapter : AccountListAdapter ?= null
  override fun getContentLayout(): Int {
    return R.layout.activity_account_manager
  }

  /**
   * showLoading is used here to fill the user header, not to show a progress indicator.
   */
  override fun initData(extras: Bundle?) {
    showLoading()
  }

  override fun createPresenter(): AccountManagerPresenter {
    return AccountManagerPresenter(this,this)
  }

  override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAccountManagerBinding {
    return ActivityAccountManagerBinding.inflate(layoutInflater)
  }

  override fun showAccountList(accountList: List<AccountEntryBean>) {
    // The list update is posted to the application handler rather than run in the caller, so the
    // adapter is built or refreshed when that handler processes it.
    RenrenApplication.getApplicationHandler().post {
      updateAccountList(this, accountList)
    }
  }

  override fun showRootLayoutStatus(status: Int) {
    showLayoutStatus(status)
  }

  override fun showBindDialog() {
    intent2Activity(AccountLogoutCheckActivity::class.java)
  }

  override fun showBindMobile(bindMobile: String?) {
    val bundle = Bundle()
    bundle.putString("mobile", bindMobile)
    intent2Activity(ChangeBindMobileVerifyActivity::class.java, bundle)
  }

  override fun onUnbindSuccess(thirdType: Int) {
    ThirdLoginActivity.start(this,thirdType)
  }

  /**
   * Labels depend on fromType: 5 gives an empty first label and an acknowledge-only second one, 0
   * or 1 gives a change label, and any other value gives an unbind label. fromType and the bind
   * info are passed through to onBindDialogResult.
   */
  override fun showBindTip(tip: String, fromType: Int, mAccountBindInfoBean: AccountBindInfoDataBean?) {
    val dialog = IOSChooseDialog(
      this, tip, if (fromType == 5) "" else "取消",
      if (fromType == 0 || fromType == 1) "更改" else if (fromType == 5) "知道了" else "解绑"
    )
    if (!isFinishing) {
      dialog.show()
    }
    dialog.setOnItemClickListener { i ->
      onBindDialogResult(fromType, this, mAccountBindInfoBean, i)
    }
  }

  private fun onBindDialogResult(fromType : Int,activity: AccountManagerActivity,mAccountBindInfoBean: AccountBindInfoDataBean?,position: Int) {
    // Only position 100 triggers an action, and fromType 5 has no branch, so its dialog does
    // nothing. Item ids map to unbind types as 2 to 2, 3 to 1 and 4 to 3, the same mapping
    // onBindItemClick uses with onUnbindSuccess.
    when (position) {
      100 -> {
        when (fromType) {
          0 -> {
            activity.showBindMobile(mAccountBindInfoBean?.bindMobile)
          }
          1 -> {
            val bundle = Bundle()
            bundle.putString("mobile", mAccountBindInfoBean?.bindMobile)
            ChangePwdActivity.start(activity, bundle)
          }
          2 -> {
            activity.presenter?.unbindThirdParty(2)
          }
          3 -> {
            activity.presenter?.unbindThirdParty(1)
          }
          4 -> {
            activity.presenter?.unbindThirdParty(3)
          }
        }
      }
    }
  }

  override fun initListener() {
    super.initListener()
    viewBinding?.tvAccountManagerAdd?.setOnClickListener(this)
    viewBinding?.tvAccountManagerLogout?.setOnClickListener(this)
  }

  override fun initToolbarData() {
    super.initToolbarData()
    showActionBar()
    setActionBarTitleText("账号管理")
  }

  /**
   * 显示绑定信息
   */
  override fun showBindInfo(successOb: AccountBindInfoBean?) {
    // A new adapter is made on every call, holding the given bind info and the presenter's setting
    // items. Clicks pass the adapter's bind info and the row position, which onBindItemClick
    // treats as an item id from 0 to 4.
    viewBinding?.listView?.apply {
      val adapter = AccountSettingListAdapter()
      adapter.updateBindInfo(successOb)
      adapter.setData(presenter?.getSettingItems())
      adapter.setOnItemClickListener{ bean, position, type ->
            onBindItemClick(adapter.getBindInfo(),position)
      }
      setAdapter(adapter)
    }
  }


  /**
   * An unbound item starts its bind flow at once, while a bound one asks for confirmation through
   * showBindTip with the item id as fromType.
   */
  private fun onBindItemClick(bindInfo: AccountBindInfoDataBean?,itemId : Int) {
    when(itemId){
      0->{
        if(bindInfo?.bindMobile.isNullOrEmpty()){
          BindMobileActivity.start(this, Bundle())
        }else {
          showBindTip("是否更改绑定手机号",itemId,bindInfo)
        }
      }
      1->{
        // With no password set, a missing mobile number sends the user to BindMobileActivity
        // instead of SetPwdActivity.
        if (bindInfo?.setPwd==true) {
          showBindTip("是否更改登录密码",itemId,bindInfo)
        } else {
          if(bindInfo?.bindMobile.isNullOrEmpty()){
            BindMobileActivity.start(this, Bundle())
          }else {
            SetPwdActivity.start(this, Bundle()) //设置密码
          }

        }
      }
      2->{
        // Only item 2 checks that a package is installed; items 3 and 4 have no such check.
        if(!isInstallWeiXin()){
          T.show("您还没有安装微信哦")
          return
        }
        if(bindInfo?.bindWeixin==true) {
          // If the other two third-party binds and the password are all absent, fromType 5 is
          // used, whose dialog takes no action, so the unbind does not proceed. For example,
          // bindWeixin true with bindQq, bindWeibo and setPwd all false gives fromType 5.
          if(!bindInfo.bindQq&&!bindInfo.bindWeibo&&!bindInfo.setPwd){
            showBindTip("这是你唯一的第三方登录账号，如果需要解绑，请先设置手机号&登录密码，或添加绑定其他第三方登录账号",5,bindInfo)
          }else {
            showBindTip("确认解除绑定么？",itemId,bindInfo)
          }
        } else {
          onUnbindSuccess(2)
        }
      }
      3 -> {
        if(bindInfo?.bindQq==true){
          if(!bindInfo.bindWeixin&&!bindInfo.bindWeibo&&!bindInfo.setPwd){
            showBindTip("这是你唯一的第三方登录账号，如果需要解绑，请先设置手机号&登录密码，或添加绑定其他第三方登录账号",5,bindInfo)
          }else {
            showBindTip("确认解除绑定么？",itemId,bindInfo)
          }
        }else {
          onUnbindSuccess(1)
        }
      }
      4 -> {
        if(bindInfo?.bindWeibo==true){
          if(!bindInfo.bindWeixin&&!bindInfo.bindQq&&!bindInfo.setPwd){
            showBindTip("这是你唯一的第三方登录账号，如果需要解绑，请先设置手机号&登录密码，或添加绑定其他第三方登录账号",5,bindInfo)
          }else {
            showBindTip("确认解除绑定么？",itemId,bindInfo)
          }
        }else {
          onUnbindSuccess(3)
        }
      }
    }
  }

  /**
   * 是否安装微信
   */
  private fun isInstallWeiXin() : Boolean {
    // getPackageInfo throws NameNotFoundException when the package is absent, so reaching the next
    // line means it is installed.
    var installed: Boolean
    try {
      packageManager.getPackageInfo("com.tencent.mm", 0)
      installed = true
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
      installed = false
    }
    return installed
  }

  override fun onClick(v: View?) {
    when(v?.id){
      // Logout opens AccountLogoutCheckActivity through showBindDialog, and add shows
      // UnLoginDialogFragment through hideLoading.
      R.id.tv_account_manager_logout->{
        showBindDialog()
      }
      R.id.tv_account_manager_add->{
          hideLoading()
      }
    }
  }

  override fun showLoading() {
    // One fixed resource id serves as both the placeholder and the error image for the avatar.
    val userInfo = UserManager.getUserInfo()
    Glide.with(this).load(userInfo.head_url)
      .dontAnimate().placeholder(2131231377).error(
        2131231377
      ).into(viewBinding?.ivHead!!)
    viewBinding?.tvUserName?.text = userInfo.user_name
    viewBinding?.tvUserId?.text = userInfo.uid.toString()
  }

  override fun hideLoading() {
    UnLoginDialogFragment().showNow(supportFragmentManager,"UnLoginDialogFragment")
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so bind info is requested again after the user returns from screens
    // this activity opens.
    presenter?.loadBindInfo()
  }

  private fun updateAccountList(activity: AccountManagerActivity, accountList: List<AccountEntryBean>) {
    // accountList is copied into a new ArrayList each time, so the adapter never holds the
    // caller's list. Click type 1 opens a delete confirmation, and any other type switches to that
    // account through the presenter.
    if (activity.accountListAdapter == null) {
      activity.accountListAdapter = AccountListAdapter().apply {
        setData(ArrayList(accountList))
        setOnItemClickListener { bean, position, type ->
          if (type == 1) {
            // 删除账号
            showDeleteAccountDialog(bean)
          } else {
            // 切换账号
            presenter?.selectAccount(bean, activity)
          }
        }
      }
      activity.viewBinding?.lvAccountList?.setAdapter(activity.accountListAdapter!!)
    } else {
      activity.accountListAdapter?.apply {
        setData(ArrayList(accountList))
      }
      // With the adapter already attached, the list view is told to refresh instead of getting a
      // new adapter.
      activity.viewBinding?.lvAccountList?.notifyDataChange()
    }
  }

  private fun showDeleteAccountDialog(accountBean: AccountEntryBean?) {
    // The name and id are wrapped in HTML font markup. A null bean or null field prints as the
    // text null.
    val dialog = IOSChooseDialog(
      this, "确认删除<font color='#4C84FF'>${accountBean?.userName}（${accountBean?.userId})</font>这个账号吗？", "取消",
      "删除"
    )
    if (!isFinishing) {
      dialog.show()
    }
    dialog.setOnItemClickListener { i ->
      onDeleteDialogResult(this,accountBean, i)
    }
  }

  private fun onDeleteDialogResult(activity: AccountManagerActivity,accountBean: AccountEntryBean?, position: Int) {
    // Only position 100 deletes the account; other results do nothing here.
    when (position) {
      100 -> {
          activity.presenter?.deleteAccount(accountBean)
      }
    }
  }
}
