/*
 * Drives the account management screen by reading saved accounts from local storage, fetching bind
 * info, unbinding third-party accounts, deleting saved accounts and switching to a saved account
 * through a login request. Database reads and deletes run on the IO dispatcher inside a private
 * main-thread coroutine scope, so view calls happen back on the main thread. Network calls report
 * through CommonResponseListener callbacks. A successful unbind chains into loadBindInfo, which in
 * turn chains into loadAllAccounts, so one unbind refreshes both the bind info and the account
 * list.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.dbs.ObjectBox
import com.obvadex.renren.android.lib.base.dbs.beans.AccountEntryBean
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.login.beans.AccountBindInfoBean
import com.meltavex.mobile.android.login.beans.AccountManagerSettingListBean
import com.meltavex.mobile.android.login.beans.LoginSuccessBean
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.mobile.android.login.utils.LoginSuccessUtils
import com.meltavex.mobile.android.mine.manager.MineNetUtils
import com.meltavex.mobile.android.utils.Variables
import com.meltavex.net.listeners.CommonResponseListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 账号管理页面presenter
 */
class AccountManagerPresenter(context: Context?, baseView: AccountManagerView?) : BasePresenter<AccountManagerView>(context, baseView) {

    /**
     * 加载所有账号信息
     */
    fun loadAllAccounts() {
        // The scope uses Dispatchers.Main, so the view calls below run on the main thread once the
        // IO query returns.
        scope.launch {
            getAllAccountByIo().apply {
                // A null result and an empty result are handled the same way, so the view always
                // receives a non-null list.
                if (this == null || this.isEmpty()) {
                    baseView?.showAccountList(ArrayList())
                    return@apply
                }
                baseView?.showAccountList(this)
            }
        }
    }

    /**
     * 加载绑定信息
     */
    fun loadBindInfo() {
        MineNetUtils.getAccountBindInfo(object : CommonResponseListener<AccountBindInfoBean>() {
            override fun onSuccess(successOb: AccountBindInfoBean?, result: String) {
                // Success and failure both call hideProgressDialog and loadAllAccounts, so the
                // account list is refreshed either way. Bind info is shown only when isNoError
                // passes.
                hideProgressDialog()
                loadAllAccounts()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showBindInfo(successOb)
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
                loadAllAccounts()
            }
        })
    }

    /**
     * 解绑指定的三方账号信息
     */
    fun unbindThirdParty(thirdType: Int) {
        // On a successful unbind this dialog is closed later by loadBindInfo's callbacks. On the
        // other paths it is closed here.
        showProgressDialog("解绑中")
        MineNetUtils.unbindThirdAccount(thirdType, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // Reloading bind info lets the view show the new binding state, and it also
                    // closes the progress dialog.
                    loadBindInfo()
                } else {
                    hideProgressDialog()
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }

    /**
     * 删除指定账号信息
     */
    fun deleteAccount(accountBean: AccountEntryBean?) {
        scope.launch {
            // deleteAccountByIo suspends until the IO removal ends, so the reload reads the list
            // after the delete. Its Boolean result is ignored.
            deleteAccountByIo(accountBean)
            loadAllAccounts()
        }
    }

    /**
     * 选择一个新的账号
     */
    fun selectAccount(accountBean: AccountEntryBean?, context: Context) {
        // The bean must be non-null, because the !! on the next line throws for null.
        Variables.saveLoginInfo(accountBean)
        switchAccount(accountBean!!, context)
    }


    /**
     * 账号管理设置的item列表
     */
    fun getSettingItems(): ArrayList<AccountManagerSettingListBean> {
        // Builds five fixed rows in display order, each pairing an icon from the base library R
        // with a label. Each call returns a new list.
        val list = ArrayList<AccountManagerSettingListBean>()
        list.add(AccountManagerSettingListBean(R.drawable.telephone_icon, "手机号"))
        list.add(AccountManagerSettingListBean(R.drawable.login_password, "登录密码"))
        list.add(AccountManagerSettingListBean(R.drawable.weixin_icon, "微信"))
        list.add(AccountManagerSettingListBean(R.drawable.qq_icon, "QQ"))
        list.add(AccountManagerSettingListBean(R.drawable.weibo_icon, "微博"))
        return list
    }

    /**
     * 切换账号
     */
    private fun switchAccount(bean: AccountEntryBean, context: Context) {
        // The progress dialog opened here is closed in both callbacks before any result is
        // handled.
        showProgressDialog("切换中")
        LoginNetUtils.loginWithSavedAccount(object : CommonResponseListener<LoginSuccessBean>() {
            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }

            override fun onSuccess(successOb: LoginSuccessBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // Copies the account, password and registration fields from the saved bean
                    // into the server login data before it is stored. The data!! call assumes that
                    // a response passing isNoError carries data.
                    successOb?.data!!.apply {
                        this.account = bean.account
                        this.pwd = bean.pwd
                        this.register_time = bean.registerTime
                        this.register_time_away_now = bean.registerTimeAwayNow
                    }
                    LoginSuccessUtils.saveAccountAndEnterMain(successOb, context)
                }
            }

        })
    }

    /**
     * 删除账号信息
     */
    private suspend fun deleteAccountByIo(accountBean: AccountEntryBean?): Boolean? {
        //删除账号信息
        return withContext(Dispatchers.IO) {
            // A null bean returns false without touching the database. Otherwise the result is
            // whatever remove returns, or null when the box store is null.
            if (accountBean == null) {
                false
            } else {
                ObjectBox.getAccountEntryBeanBoxStore()?.remove(accountBean)

            }
        }
    }

    /**
     * 获取所有历史登录过的账号信息
     */
    private suspend fun getAllAccountByIo(): List<AccountEntryBean>? {
        return withContext(Dispatchers.IO) {
            // Queries saved accounts through getAccountByIgnoreId, passing the current user's uid.
            ObjectBox.getAccountByIgnoreId(UserManager.getUserInfo().uid)
        }
    }

    /**
     * Property initializers run during construction, so this scope exists before any method can
     * launch on it even though it is declared last.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
}
