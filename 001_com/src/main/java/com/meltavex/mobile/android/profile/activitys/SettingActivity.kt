/*
 * Builds the settings screen as one RecyclerView backed by a ConcatAdapter that stacks a header
 * adapter, a list of action rows and a bottom adapter, in that order. Each action row carries an
 * integer action type, and a click on a row goes through jumpAction to an activity, a fragment
 * host, a dialog or a web page. A click anywhere in the bottom section opens a confirmation
 * dialog. Confirming it sends the logout request, and local logout handling runs whether that
 * request succeeds or fails.
 */
package com.meltavex.mobile.android.profile.activitys

import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.Keep
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.base.AppConfig
import com.meltavex.mobile.android.databinding.ActivitySettingBinding
import com.meltavex.mobile.android.desktop.YoungModelDialog
import com.meltavex.mobile.android.login.activitys.AccountManagerActivity
import com.meltavex.mobile.android.login.activitys.UnLoginResetPwdActivity
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.mobile.android.profile.adapters.SettingActionListAdapter
import com.meltavex.mobile.android.profile.adapters.SettingBottomAdapter
import com.meltavex.mobile.android.profile.adapters.SettingHeadAdapter
import com.meltavex.mobile.android.profile.model.SettingActionListBean
import com.meltavex.mobile.android.profile.utils.LogoutUtils
import com.meltavex.mobile.android.setting.CommonSettingFragment
import com.meltavex.mobile.android.setting.NewsSettingFragment
import com.meltavex.mobile.android.setting.activitys.AboutRenRenActivity
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity
import com.meltavex.mobile.android.utils.SharedPrefHelper
import com.meltavex.mobile.android.voicelive.activitys.VoiceLiveListActivity
import com.meltavex.mobile.android.webview.BaseWebViewFragment
import com.meltavex.net.listeners.CommonResponseListener

@Keep
class SettingActivity : BaseViewBindingActivity<ActivitySettingBinding, NullPresenter>() {

    /**
     * Shared by initList and initActionListData2View; sections appear in the order they are added,
     * which here is head, actions, bottom.
     */
    private val concatAdapter = ConcatAdapter()

    override fun getContentLayout(): Int = R.layout.activity_setting

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySettingBinding =
        ActivitySettingBinding.inflate(layoutInflater)


    /**
     * All list setup happens here, while the toolbar is set up separately in initToolbarData.
     */
    override fun initData(extras: Bundle?) {
        initList()

    }

    /**
     * Display order follows insertion, not the action type value; for example, type 6 is shown
     * third, between types 1 and 2. Every type added here needs a matching branch in jumpAction,
     * or its row does nothing when clicked.
     */
    private fun initActionListData2View() {
        val dataList = mutableListOf<SettingActionListBean>()
        dataList.add(SettingActionListBean("账号管理", 0))
        dataList.add(SettingActionListBean("隐私与安全", 1))
        dataList.add(SettingActionListBean("系统权限管理", 6))
        dataList.add(SettingActionListBean("通用设置", 2))
        dataList.add(SettingActionListBean("消息推送", 7))
        dataList.add(SettingActionListBean("青少年模式", 3))
        dataList.add(SettingActionListBean("关于人人直播", 4))
        // Type 5 is added only for users UserManager reports as players, so the list has 7 or 8
        // rows before any debug rows.
        if (UserManager.isPlayer()) {
            dataList.add(SettingActionListBean("直播数据", 5))
        }
        // Debug builds append three more rows, types 20 to 22, giving at most 11 action rows.
        val debug = AppConfig.isDebug()
        if (debug) {
            dataList.add(SettingActionListBean("测试配置", 20))
            dataList.add(SettingActionListBean("语音房", 21))
            dataList.add(SettingActionListBean("测试点击", 22))
        }
        val settingActionListAdapter = SettingActionListAdapter(this)
        settingActionListAdapter.data = dataList
        // Only the clicked bean is forwarded to jumpAction; the view and position arguments are
        // ignored.
        settingActionListAdapter.onItemClickListener =
            BaseRecycleViewAdapter.OnItemClickListener<SettingActionListBean> { v, _, _ ->
                jumpAction(v)
            }
        // Appended right after the head adapter that initList added just before calling this
        // method.
        concatAdapter.addAdapter(settingActionListAdapter)
    }

    private fun initList() {
        // The RecyclerView is attached to the shared ConcatAdapter before any sections exist;
        // sections added afterwards still show because ConcatAdapter notifies its observers on
        // addAdapter.
        viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        viewBinding?.recyclerView?.adapter = concatAdapter
        val settingHeadAdapter = SettingHeadAdapter(this)
        concatAdapter.addAdapter(settingHeadAdapter)
        // Must run between adding the head and bottom adapters so that the action rows sit in the
        // middle.
        initActionListData2View()

        val settingBottomAdapter = SettingBottomAdapter(this)

        // Any item clicked in the bottom section leads to the logout confirmation.
        settingBottomAdapter.onItemClickListener =
            BaseRecycleViewAdapter.OnItemClickListener<SettingActionListBean> { _, _, _ ->
                showLogout()
            }
        concatAdapter.addAdapter(settingBottomAdapter)
    }

    private fun jumpAction(v: SettingActionListBean?) {
        // A null bean gives a null action type, which matches no branch, so nothing happens;
        // unknown types are ignored in the same way.
        when (v?.actionType) {
            0 -> {
                intent2Activity(AccountManagerActivity::class.java)
            }
            1 -> {
                intent2Activity(PrivacySettingActivity::class.java)
            }
            2 -> {
                TerminalIAcitvity.show(this, CommonSettingFragment::class.java, null)
            }
            3 -> {
                // Dialog state 1 marks the dialog as opened from settings; the mode itself is
                // switched only by the dialog's own buttons.
                SharedPrefHelper.setYoungModelState(1)
                YoungModelDialog(this).show()
            }
            4 -> {
                intent2Activity(AboutRenRenActivity::class.java)
            }
            5 -> {
                // Type 5 opens a fixed page through the web view fragment host instead of a native
                // screen.
                BaseWebViewFragment.show(
                    this,
                    null,
                    "http://events.example/common/vjpage"
                )
            }
            6 -> {
                intent2Activity(SystemAuthorityManagementActivity::class.java, Bundle())
            }
            7 -> {
                TerminalIAcitvity.show(this, NewsSettingFragment::class.java, Bundle())
            }
            20 -> {
                intent2Activity(DebugConfigActivity::class.java)
            }
            21 -> {
                intent2Activity(VoiceLiveListActivity::class.java, Bundle())
            }
            22 -> {
                intent2Activity(UnLoginResetPwdActivity::class.java, Bundle())
            }
        }
    }

    private fun logout() {
        // Both callbacks call LogoutUtils.handleLogout, so the local session ends even if the
        // server request fails; the failure path also shows a toast with the failure object's
        // text.
        LoginNetUtils.logout(object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                LogoutUtils.handleLogout(this@SettingActivity)
            }

            override fun onFailure(failureObj: Any?) {
                T.show("退出登录异常${failureObj?.toString()}")
                LogoutUtils.handleLogout(this@SettingActivity)
            }
        })
    }

    private fun showLogout() {
        val iosChooseDialog = IOSChooseDialog(this, "你确定要注销登录吗?", "取消", "确定");
        iosChooseDialog.setOnItemClickListener { tag ->
            if (100 == tag) {
                logout()
            }
        }
        iosChooseDialog.show()
    }

    /**
     * The base toolbar setup runs first, then the action bar is shown.
     */
    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
    }
}
