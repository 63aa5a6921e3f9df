package com.meltavex.mobile.android.login.presenters

import com.obvadex.renren.android.lib.base.dbs.beans.AccountEntryBean
import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.login.beans.AccountBindInfoBean
import com.meltavex.mobile.android.login.beans.AccountBindInfoDataBean

/**
 * 账号管理view
 */
interface AccountManagerView : IBaseView {

    /**
     * 显示加载中UI
     */
    fun showLoading()

    /**
     * 隐藏加载中Ui
     */
    fun hideLoading()

    /**
     * 设置账号信息
     */
    fun showAccountList(accountList: List<AccountEntryBean>)

    /**
     * 设置绑定信息
     */
    fun showBindInfo(successOb: AccountBindInfoBean?)

    /**
     * 显示绑定对话框
     */
    fun showBindDialog()

    /**
     * 显示绑定手机号
     */
    fun showBindMobile(bindMobile: String?)

    /**
     * 显示解绑弹框
     */
    fun showBindTip(tip:String, fromType: Int, mAccountBindInfoBean: AccountBindInfoDataBean?)

    /**
     * 解绑成功弹框
     */
    fun onUnbindSuccess(thirdType: Int)

}
