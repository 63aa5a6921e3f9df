/*
 * Hosts the four main tabs as fragments inside R.id.fl_main. Each fragment is created the first
 * time its tab is selected, and switching hides every created fragment and then shows the chosen
 * one. Bottom tab clicks arrive in switchTab and publish clicks in onPublishPlusClick or
 * onPublishTypeClick, while initData opens on the live tab and then runs the post-login tasks.
 * EventBus subscribers on the main thread toggle the chat tab's red dot and show a notice dialog.
 * The live key fetched at startup is written to Variables.liveKey by the companion handler only
 * when the server reports result 0.
 */
package com.meltavex.mobile.android.desktop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.base.utils.StatusBarUtil
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.data.MainTipEvent
import com.meltavex.mobile.android.databinding.ActivityMainBinding
import com.meltavex.mobile.android.desktop.presenters.MainActivityPresenter
import com.meltavex.mobile.android.desktop.presenters.MainActivityView
import com.meltavex.mobile.android.desktop.views.MainBottomTabLayout
import com.meltavex.mobile.android.desktop.views.MainPublishBottomLayout
import com.meltavex.mobile.android.feed.activitys.PublishFeedActivity
import com.meltavex.mobile.android.home.HomeFragment
import com.meltavex.mobile.android.lib.chat.events.UnReadCountEvent
import com.meltavex.mobile.android.lib.chat.fragment.ChatContentFragment
import com.meltavex.mobile.android.lib.chat.utils.UnreadCountUtils
import com.meltavex.mobile.android.login.utils.BindPhoneUtils
import com.meltavex.mobile.android.profile.fragments.UserCenterFragment
import com.meltavex.mobile.android.profile.utils.MainActivityDialogUtils
import com.meltavex.mobile.android.profile.utils.MainActivityPushJumpUtils
import com.meltavex.mobile.android.profile.utils.StartLiveUtils
import com.meltavex.mobile.android.service.ServiceProvider
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.mobile.android.ui.base.AnimationManager
import com.meltavex.mobile.android.utils.Methods
import com.meltavex.mobile.android.utils.Variables
import com.meltavex.mobile.android.videolive.fragments.LiveMainFragment
import com.meltavex.mobile.net.INetRequest
import com.meltavex.mobile.net.INetResponse
import com.meltavex.mobile.utils.json.JsonObject
import com.meltavex.mobile.utils.json.JsonValue
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseViewBindingActivity<ActivityMainBinding, MainActivityPresenter>(),
     MainActivityView, MainBottomTabLayout.OnMainBottomTabClickListener,
    MainPublishBottomLayout.OnMainBottomPublishClickListener {

    /**
     * Each tab fragment stays null until it is first shown or attached by the framework. Once set
     * it is reused, so addFragment runs at most once per field.
     */
    private var homeFragment: HomeFragment? = null
    private var liveMainFragment: LiveMainFragment? = null
    private var chatContentFragment: ChatContentFragment? = null
    private var userCenterFragment: UserCenterFragment? = null

    companion object {

        /**
         * One tag per tab, passed to addFragment to name that tab's fragment inside fl_main.
         */
        private const val TAG_FIND = "Find"
        private const val TAG_LIVE_LIST = "LiveList"
        private const val TAG_CHAT_LIST = "ChatList"
        private const val TAG_MINE = "Mine"

        /**
         * Callback body for requestLiveKey, in which only the value is examined. A null value or a
         * non-zero result leaves Variables.liveKey unchanged, and a non-null value is treated as a
         * JsonObject.
         */
        private fun handleKeyResponse(
            request: INetRequest?,
            value: JsonValue?,
            e: Throwable?
        ) {
            if (value == null) {
                return
            }
            val obj: JsonObject = value as JsonObject
            if (obj.getInt("result") != 0) {
                return
            }
            Variables.liveKey = obj.getString("key")
        }
    }

    override fun isOpenEventBus(): Boolean = true
    override fun isUseMultiLayerLayout(): Boolean = false
    override fun createPresenter() =  MainActivityPresenter(this, this)

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMainBinding =
        ActivityMainBinding.inflate(layoutInflater)

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun initData(extras: Bundle?) {
        // Marks index 1 as checked so the bar matches the live fragment shown next. The indexes
        // follow switchTab, where 1 is the live tab.
        getViewBinding()?.bottomTabLayout?.setCheckedTab(1)
        showLiveTab()
        handlePostLoginTasks()
    }

    override fun initListener() {
        super.initListener()
        // Routes tab clicks to switchTab and publish clicks to the two publish handlers below.
        getViewBinding()?.bottomTabLayout?.mTabItemClickListener = this
        getViewBinding()?.publishBottomLayout?.setMOnMainBottomPublishClickListener(this)
    }

    /**
     * 点击tab
     */
    override fun switchTab(index: Int, args: Bundle) {
        // Index 0 is Find, 1 is Live, 2 is Chat and 3 is Mine. Any other index changes nothing.
        when (index) {
            0 -> {
                showFindTab()
            }
            1 -> {
                showLiveTab()
            }
            2 -> {
                showChatTab()
            }
            3 -> {
                showMineTab()
            }
        }
    }

    override fun onPublishPlusClick() {
        openPublish()
    }

    override fun onPublishTypeClick(clickType: Int) {
        // Any clickType other than 0 or 1 is ignored.
        when(clickType) {
            0 -> { // 动态类型
                openPublish()
            }
            1 -> { // 直播类型
                StartLiveUtils.startLive(this)
            }
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        // Each field is filled only while it is null. A fragment the framework attaches on its
        // own, such as one restored with the activity, is therefore reused, and the show methods
        // do not add a second copy.
        if (homeFragment == null && fragment is HomeFragment) {
            homeFragment = fragment
        }
        if (liveMainFragment == null && fragment is LiveMainFragment) {
            liveMainFragment = fragment
        }
        if (chatContentFragment == null && fragment is ChatContentFragment) {
            chatContentFragment = fragment
        }
        if (userCenterFragment == null && fragment is UserCenterFragment) {
            userCenterFragment = fragment
        }
    }

    /**
     * 隐藏所有Fragment
     */
    override fun hideAllFragment() {
        // Only fragments that already exist are hidden. The fragment about to be shown is hidden
        // too, and the caller shows it again.
        if (homeFragment != null) {
            hideFragment(homeFragment!!)
        }
        if (liveMainFragment != null) {
            hideFragment(liveMainFragment!!)
        }
        if (chatContentFragment != null) {
            hideFragment(chatContentFragment!!)
        }
        if (userCenterFragment != null) {
            hideFragment(userCenterFragment!!)
        }
    }

    /**
     * 显示首页Fragment
     */
    override fun showFindTab() {
        setStatusBarVisible(true)
        // The first selection creates the fragment with an empty Bundle and adds it under
        // TAG_FIND. Later selections reuse it.
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance(Bundle())
            addFragment(
                R.id.fl_main,
                homeFragment!!, TAG_FIND
            )
        }
        // Hiding must come before showing. hideAllFragment also hides homeFragment, so the reverse
        // order would leave this tab hidden.
        hideAllFragment()
        showFragment(homeFragment!!)
    }

    /**
     * 显示直播Fragment
     */
    override fun showLiveTab() {
        setStatusBarVisible(true)
        if (liveMainFragment == null) {
            liveMainFragment = LiveMainFragment.newInstance(Bundle())
            addFragment(
                R.id.fl_main,
                liveMainFragment!!, TAG_LIVE_LIST
            )
        }
        hideAllFragment()
        showFragment(liveMainFragment!!)
    }

    /**
     * 显示聊天列表Fragment
     */
    override fun showChatTab() {
        setStatusBarVisible(true)
        if (chatContentFragment == null) {
            chatContentFragment = ChatContentFragment.newInstance(Bundle())
            addFragment(R.id.fl_main, chatContentFragment!!, TAG_CHAT_LIST
            )
        }
        hideAllFragment()
        showFragment(chatContentFragment!!)
    }

    /**
     * 显示个人中心Fragment
     */
    override fun showMineTab() {
        // Mine is the only tab that collapses the status bar spacer. The other three tabs call
        // setStatusBarVisible(true).
        setStatusBarVisible(false)
        if (userCenterFragment == null) {
            userCenterFragment = UserCenterFragment.newInstance(Bundle())
            addFragment(
                R.id.fl_main,
                userCenterFragment!!, TAG_MINE
            )
        }
        hideAllFragment()
        showFragment(userCenterFragment!!)
    }

    /**
     * 显示/隐藏状态栏
     */
    override fun setStatusBarVisible(isShow: Boolean) {
        var layoutParams: ViewGroup.LayoutParams? = null
        layoutParams = getViewBinding()?.statusBarView?.layoutParams
        // Nothing happens when the binding or the spacer view is missing.
        if (layoutParams != null) {
            // A height of 0 means the spacer has not been sized yet. The first call sets it to the
            // device status bar height, and later calls only change visibility.
            if (layoutParams.height == 0) {
                layoutParams.height = StatusBarUtil.getStatusBarHeight(this)
                getViewBinding()?.statusBarView?.layoutParams = layoutParams
            }
            // GONE rather than INVISIBLE, so the hidden spacer takes up no room.
            getViewBinding()?.statusBarView?.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    override fun showPublishBottomLayout() {
        getViewBinding()?.publishBottomLayout?.show()
    }

    override fun openPublish() {
        // Logged-out users get no response here. Logged-in users without a bound phone are sent to
        // phone binding instead of the publisher.
        if (SettingManager.getInstance().isLogin()) {
            if (SettingManager.getInstance().isBindPhone()) {
                PublishFeedActivity.start(this)
                // Applies the publisher entry animation right after PublishFeedActivity is
                // started.
                AnimationManager.applyActivityAnimation(
                    this, true,
                    AnimationManager.ActivityAnimationType.PUBLISHER_SHOW
                )
            } else {
               BindPhoneUtils.startBindPhone(this)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnreadCountChange(unReadCountEvent: UnReadCountEvent?) {
        // The event payload is not read. The red dot on tab 2, the chat tab, follows the total
        // unread count and shows for any value above 0.
        if (UnreadCountUtils.getInstance().getTotalUnreadCount() > 0
        ) {
            getViewBinding()?.bottomTabLayout?.showRedDot(2)
        } else {
            getViewBinding()?.bottomTabLayout?.hideRedDot(2)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowTipDialogEvent(mainTipEvent: MainTipEvent) {
        // Type 0 gives a fixed notice that the host's stream was closed for content violations.
        // Every other type shows the dialog with an empty message.
        var tipStr: String =  if (mainTipEvent.type == 0) {
            "亲爱的主播您好!您本次直播已被关闭,请改善直播内容后再开播,如再出现违规行为,可能会导致您的账号禁止直播"
        } else {
            ""
        }
        IOSChooseDialog(this, tipStr, "", "确定").show()
    }

    /**
     * Called from initData after the live tab is shown. It passes the launch intent's extras,
     * which may be null, to the push jump handler.
     */
    override fun handlePostLoginTasks() {
        // 页面跳转
        MainActivityPushJumpUtils.handlePushJump(this, intent.extras)
        MainActivityDialogUtils.checkShowDialog()
        Methods.refreshUserBalance(this)
        // The key request is asynchronous, and its result reaches Variables.liveKey through
        // handleKeyResponse.
        requestLiveKey()
    }

    fun requestLiveKey() {
        // Passes false and the current user id converted to Int, so Variables.user_id must hold a
        // value that converts.
        ServiceProvider.getLiveKey(
            false,
            Variables.user_id.toInt(),
            object : INetResponse {
                override fun response(request: INetRequest?, jsonValue: JsonValue?, arg3: Throwable?) {
                    handleKeyResponse(
                        request, jsonValue, arg3
                    )
                }
            }
        )
    }
}
