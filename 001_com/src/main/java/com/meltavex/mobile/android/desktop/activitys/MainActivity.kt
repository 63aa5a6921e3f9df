/*
 * Hosts the main tabbed screen. Four tab fragments share the R.id.fl_main container and are each
 * created on first selection. onTabSelected routes tab indices 0 to 3 to the presenter-view
 * callbacks, which show the home, live, chat and user-center fragments. The resumed flag, kept by
 * onPause and onResume, picks between the normal and the UnVisible show/hide helpers for every
 * switch. Alongside this, the activity reacts to EventBus events for tab switches, tip dialogs and
 * the unread badge. It restarts resource work after the network comes back and runs the version
 * check on the fetched live config.
 */
package com.meltavex.mobile.android.desktop.activitys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.events.SwitchTabEvent
import com.obvadex.renren.android.lib.base.utils.L
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.base.utils.StatusBarUtil
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.data.MainTipEvent
import com.meltavex.mobile.android.databinding.ActivityMainBinding
import com.meltavex.mobile.android.desktop.DesktopActivityManager
import com.meltavex.mobile.android.desktop.presenters.MainActivityPresenter
import com.meltavex.mobile.android.desktop.presenters.MainActivityView
import com.meltavex.mobile.android.desktop.views.AppUpdateDialog
import com.meltavex.mobile.android.desktop.views.MainBottomTabLayout
import com.meltavex.mobile.android.desktop.views.MainPublishBottomLayout
import com.meltavex.mobile.android.feed.activitys.PublishFeedActivity
import com.meltavex.mobile.android.home.HomeFragment
import com.meltavex.mobile.android.lib.chat.events.UnReadCountEvent
import com.meltavex.mobile.android.lib.chat.fragment.ChatContentFragment
import com.meltavex.mobile.android.lib.chat.utils.UnreadCountUtils
import com.meltavex.mobile.android.login.beans.AccountBindInfoBean
import com.meltavex.mobile.android.login.utils.BindPhoneUtils
import com.meltavex.mobile.android.profile.beans.LiveConfigForceUoDateDataBean
import com.meltavex.mobile.android.profile.fragments.UserCenterFragment
import com.meltavex.mobile.android.profile.utils.MainActivityDialogUtils
import com.meltavex.mobile.android.profile.utils.MainActivityPushJumpUtils
import com.meltavex.mobile.android.mine.manager.MineNetUtils
import com.meltavex.mobile.android.profile.utils.StartLiveUtils
import com.meltavex.mobile.android.ui.base.AnimationManager
import com.meltavex.mobile.android.utils.Methods
import com.meltavex.mobile.android.videolive.fragments.LiveMainFragment
import com.meltavex.mobile.android.work.utils.ResourceWorkerUtils
import com.meltavex.net.listeners.CommonResponseListener
import com.meltavex.util.getVersionName
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseViewBindingActivity<ActivityMainBinding, MainActivityPresenter>(),
    MainActivityView,          MainBottomTabLayout.OnMainBottomTabClickListener,
    MainPublishBottomLayout.OnMainBottomPublishClickListener{

    companion object {
        /**
         * Shared by all instances through the companion object; initData sets it to true, and
         * nothing here sets it back to false.
         */
        var initialized: Boolean = false

        /**
         * Tags passed to addFragment, one per tab fragment, so each fragment is added under a
         * distinct tag.
         */
        private const val TAG_FIND: String = "Find"
        private const val TAG_LIVE_LIST: String = "LiveList"
        private const val TAG_CHAT_LIST: String = "ChatList"
        private const val TAG_MINE: String = "Mine"

    }

    /**
     * Each reference is filled either by the lazy creation in the tab methods or by
     * onAttachFragment, whichever comes first; a set reference is never replaced.
     */
    private var homeFragment:HomeFragment? = null
    private var liveFragment: LiveMainFragment? = null
    private var chatFragment: ChatContentFragment? = null
    private var userCenterFragment:UserCenterFragment? = null

    /**
     * Set only when a connectivity broadcast reports no usable network. A later connected
     * broadcast starts resource work only if this was set, so the broadcast delivered at
     * registration while already online does nothing.
     */
    private var networkLost = false
    private var resumed = false

    /**
     * 网络连接变化广播接收器
     */
    private val networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Reads the current active network from ConnectivityManager rather than from the intent
        // extras, so each broadcast is judged by the state at delivery time.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
                val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetInfo = manager.activeNetworkInfo
                if (activeNetInfo != null && activeNetInfo.isAvailable) {
                    L.d("XXX", "网络连接")
                    if (networkLost) {
                        networkLost = false
                        ResourceWorkerUtils.startWork(context)
                    }
                } else {
                    L.d("XXX", "网络断开")
                    networkLost = true
                }
            }
        }
    }

    /**
     * Called once from initData; onDestroy unregisters the same receiver, so the two calls must
     * stay paired per activity instance.
     */
    private fun registerNetworkReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkReceiver, intentFilter)
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_main
    }

    override fun isOpenEventBus(): Boolean {
        return true
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return false
    }

    override fun createPresenter(): MainActivityPresenter {
        return  MainActivityPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Shows or hides the status bar placeholder, sizing it to the status bar height on first use.
     */
    override fun setStatusBarVisible(isShow: Boolean) {
        val layoutParams = getViewBinding()?.statusBarView?.layoutParams
        if (layoutParams != null) {
            // A height of 0 means the placeholder has not been sized yet. The status bar height is
            // applied once, and later calls only toggle visibility.
            if (layoutParams.height == 0) {
                layoutParams.height = StatusBarUtil.getStatusBarHeight(this)
                getViewBinding()?.statusBarView?.layoutParams = layoutParams
            }
            getViewBinding()?.statusBarView?.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    override fun showEmptyView() {
        // Run from initData after the first tab is shown: push extras carried by the launch intent
        // are handled first, then the live config is requested.
        MainActivityPushJumpUtils.handlePushJump (this, intent.extras)
        presenter?.fetchLiveConfig()
        Methods.onMainActivityStart(this)
    }

    override fun showLoading() {
        setStatusBarVisible(true)
        // The chat fragment is created and added only on the first visit to tab 2; later visits
        // reuse the same instance.
        if (chatFragment == null) {
            val fragment = ChatContentFragment.newInstance(Bundle())
            chatFragment = fragment
            addFragment(R.id.fl_main, fragment, TAG_CHAT_LIST)
        }
        // Hides every existing fragment before showing the chosen one, so at most one tab fragment
        // is visible in the container.
        hideAllFragment()
        // While resumed, fragments are switched with the normal show/hide calls. While resumed
        // is cleared by onPause, until onResume, the UnVisible variants are used.
        if (resumed) {
            showFragment(chatFragment)
        } else {
            showFragmentForUnVisible(chatFragment)
        }
    }

    override fun hideLoading() {
        // Tabs 0, 1 and 2 keep the status bar placeholder visible; only the user-center tab hides
        // it.
        setStatusBarVisible(true)
        if (homeFragment == null) {
            val fragment = HomeFragment.newInstance(Bundle())
            homeFragment = fragment
            addFragment(R.id.fl_main, fragment, TAG_FIND)
        }
        hideAllFragment()
        if (resumed) {
            showFragment(homeFragment)
        } else {
            showFragmentForUnVisible(homeFragment)
        }
    }

    /**
     * Fragments not created yet are skipped. Each hide uses the same resumed-based choice as the
     * matching show calls.
     */
    override fun hideAllFragment() {
        homeFragment?.let {
            if (resumed) hideFragment(it) else hideFragmentForUnVisible(it)
        }
        liveFragment?.let {
            if (resumed) hideFragment(it) else hideFragmentForUnVisible(it)
        }
        chatFragment?.let {
            if (resumed) hideFragment(it) else hideFragmentForUnVisible(it)
        }
        userCenterFragment?.let {
            if (resumed) hideFragment(it) else hideFragmentForUnVisible(it)
        }
    }

    override fun showHomeContent() {
        setStatusBarVisible(true)
        if (liveFragment == null) {
            val fragment = LiveMainFragment.newInstance(Bundle())
            liveFragment = fragment
            addFragment(R.id.fl_main, fragment, TAG_LIVE_LIST)
        }
        hideAllFragment()
        if (resumed) {
            showFragment(liveFragment)
        } else {
            showFragmentForUnVisible(liveFragment)
        }
    }

    /**
     * onDestroy removes the network receiver that initData registered.
     */
    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(networkReceiver)
    }

    override fun showMainPage() {
        // Sends to bind-phone when the account has no bound mobile number, otherwise opens the
        // publish-feed screen with the publisher transition. A response that ResponseUtils flags
        // as an error does nothing; a request failure shows a toast.
        MineNetUtils.getAccountBindInfo(object : CommonResponseListener<AccountBindInfoBean>() {
            override fun onSuccess(successOb: AccountBindInfoBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    if (successOb!!.data.bindMobile.isEmpty()) {
                        BindPhoneUtils.startBindPhone(this@MainActivity)
                    } else {
                        PublishFeedActivity.launch(this@MainActivity)
                        AnimationManager.overrideTransition(this@MainActivity, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show("网络有问题哦,请稍后再试")
            }
        })

    }

    override fun initData(extras: Bundle?) {
        // resumed is set before the first tab switch so that switch uses the normal show/hide
        // calls. Tab 1, the live fragment, is selected first with the bottom tab checked, and then
        // push handling, the config fetch and receiver registration follow.
        resumed = true
        initialized = true
        this.onTabSelected(1, extras?: Bundle(), true)
        showEmptyView()
        registerNetworkReceiver()
    }

    override fun initListener() {
        super.initListener()
        // The activity receives bottom tab clicks and publish menu clicks through the interfaces
        // it implements.
        getViewBinding()?.bottomTabLayout
            ?.mTabItemClickListener = this

        getViewBinding()?.publishBottomLayout
            ?.setMOnMainBottomPublishClickListener(this)
    }

    /**
     * A long press on a tab takes the same bind-check-then-publish path as publish menu item 0.
     */
    override fun onTabLongClick() {
        showMainPage()
    }

    /**
     * 展示强制升级
     */
    @SuppressLint("SimpleDateFormat")
    override fun showForceUpdate(forceUpdate: LiveConfigForceUoDateDataBean?) {
        // A null config or null type goes straight to the young-model check. Type 0 either skips
        // the update or shows the optional dialog without the check. Type 1 runs the check when
        // its dialog is dismissed. Any other non-null type does nothing.
        if(forceUpdate?.type != null){
            val version: String? = getVersionName(this, packageName)
            // Both versions are split on dots into major, minor and patch parts compared as
            // integers.
            val versions: List<String>? = version?.split(".")
            val newVersions: List<String>? = forceUpdate.version?.split(".")
            if (versions == null || versions.isEmpty() ||
                newVersions == null || newVersions.isEmpty()) {
                //空防护
                MainActivityDialogUtils.checkYoungModel()
                return
            }
            // A part that is not an integer, or a version with fewer parts than the comparison
            // reaches, throws here and ends in the young-model check.
            try{
                /**
                 * 升级提示类型 0 为非强制升级 1 为强制升级
                 */
                if (forceUpdate.type==0) {
                    // True when the installed version is at least the offered one. For example,
                    // installed 3.0.0 against 2.9.9 passes on the major part alone, while
                    // installed 2.3.1 against 2.4.0 fails because the majors match and the minor 3
                    // is below 4.
                    if (versions[0].toInt() >= newVersions[0].toInt()
                        && !(versions[0].toInt() == newVersions[0].toInt()
                            && versions[1].toInt() < newVersions[1].toInt())
                        && !(versions[0].toInt() == newVersions[0].toInt()
                            && versions[1].toInt() == newVersions[1].toInt()
                            && versions[2].toInt() < newVersions[2].toInt())){
                        MainActivityDialogUtils.checkYoungModel()
                    } else {
                        // "orderDate" holds the last day the optional dialog was offered,
                        // formatted as yyyy_MM_dd. This limits the dialog to once per calendar
                        // day, and the date is saved even when the activity is finishing and the
                        // dialog is skipped.
                        val lastUpdateDate =
                            SPUtil.getString("orderDate", "")
                        val today =
                            SimpleDateFormat("yyyy_MM_dd").format(
                                Date(
                                    System.currentTimeMillis()
                                )
                            )
                        if (lastUpdateDate != today) {
                            SPUtil.putString(
                                "orderDate",
                                today
                            )
                            if (!isFinishing) {
                                AppUpdateDialog(
                                    this,
                                    forceUpdate
                                ).show()
                            }
                        }
                    }
                } else if (forceUpdate.type==1) {
                    // Uses the same at-least-as-new test as type 0, but an outdated install gets
                    // the dialog on every call with no daily limit.
                    if (versions[0].toInt() >= newVersions[0].toInt()
                        && !(versions[0].toInt() == newVersions[0].toInt()
                            && versions[1].toInt() < newVersions[1].toInt())
                        && !(versions[0].toInt() == newVersions[0].toInt()
                            && versions[1].toInt() == newVersions[1].toInt()
                            && versions[2].toInt() < newVersions[2].toInt())) {
                        MainActivityDialogUtils.checkYoungModel()
                    } else {
                        val appUpdateDialog: Dialog = AppUpdateDialog(this, forceUpdate)
                        if (!isFinishing) {
                            appUpdateDialog.show()
                        }
                        // The young-model check runs only after this dialog is dismissed, so a
                        // dialog skipped while finishing never triggers it.
                        appUpdateDialog.setOnDismissListener {
                            //升级对话框消失后检测是否为青春模式
                            MainActivityDialogUtils.checkYoungModel()
                        }
                    }
                }
            }
            catch (e1: Exception) {
                //解析版本失败
                MainActivityDialogUtils.checkYoungModel()
            }
        }else{
            MainActivityDialogUtils.checkYoungModel()
        }
    }

    override fun onTabSelected(index: Int, args: Bundle, isInitiative: Boolean) {
        // Only initiated switches move the bottom tab's checked state. Indices outside 0 to 3
        // change nothing but that checked state.
        if(isInitiative){
            getViewBinding()?.bottomTabLayout?.setCheckedTab(index)
        }
        when(index){
            0 -> {
                hideLoading()
            }
            1 -> {
                showHomeContent()
            }
            2 -> {
                showLoading()
            }
            3 -> {
                showUpdateDialog()
            }
        }
    }

    override fun onPublishClick() {
        // Opens the publish menu; its item clicks come back through onPublishMenuClick.
        getViewBinding()?.publishBottomLayout
            ?.show()
    }

    override fun onAttachFragment(fragment: Fragment) {
        // Restores references for fragments that attach on their own, so the lazy creation in the
        // tab methods does not add a second copy.
        if (homeFragment == null && fragment is HomeFragment) {
            homeFragment = fragment
        }
        if (liveFragment == null && fragment is LiveMainFragment) {
            liveFragment = fragment
        }
        if (chatFragment == null && fragment is ChatContentFragment) {
            chatFragment = fragment
        }
        if (userCenterFragment == null && fragment is UserCenterFragment) {
            userCenterFragment = fragment
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowTipDialogEvent(mainTipEvent: MainTipEvent) {
        // Only type 0 has a message. Any other type still shows the dialog, with an empty message.
        val tip = mainTipEvent.type
                when (tip) {
                    0 -> "亲爱的主播您好!您本次直播已被关闭,请改善直播内容后再开播,如再出现违规行为,可能会导致您的账号禁止直播"
                    else -> ""
                }.also {
                    IOSChooseDialog(this, it, "", "确定").show()
                }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabSelect(switchTabEvent: SwitchTabEvent) {
        // Lets other screens switch tabs through EventBus; the switch is treated as initiated so
        // the bottom tab selection follows.
        onTabSelected(switchTabEvent.checkTab, Bundle(), true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnreadCountChange(unReadCountEvent: UnReadCountEvent?) {
        // The event's contents are not read; the total comes from UnreadCountUtils. Badge index 2
        // is the chat tab, matching onTabSelected.
        if (UnreadCountUtils.getInstance().getTotalUnreadCount() > 0) {
            getViewBinding()?.bottomTabLayout
                ?.showBadge(2)
        } else {
            getViewBinding()?.bottomTabLayout
                ?.hideBadge(2)
        }
    }

    override fun onBackPressed() {
        // Back sends the user to the launcher home screen instead of finishing this activity. The
        // analytics agent is told the process may end before that happens.
        MobclickAgent.onKillProcess(applicationContext)
        val homeIntent = Intent(Intent.ACTION_MAIN)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        homeIntent.addCategory(Intent.CATEGORY_HOME)
        startActivity(homeIntent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Push extras on an intent delivered to this existing instance are handled the same way as
        // those on the launch intent.
        MainActivityPushJumpUtils.handlePushJump (this, intent!!.extras)
    }

    override fun onPause() {
        super.onPause()
        // Fragment switches made while paused, for example from EventBus or network callbacks, use
        // the UnVisible helpers until onResume.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    /** This desktop takes the pages pushes open (parked ones too), as the old desktop did. */
    override fun onStart() {
        // The desktop is marked ready before pending pages are shown, and this repeats on every
        // start.
        super.onStart()
        DesktopActivityManager.getInstance().setDesktopReady()
        DesktopActivityManager.getInstance().showPending(this)
    }


    override fun onPublishMenuClick(clickType: Int) {
        // Item 0 goes through the account bind check before publishing, item 1 starts a live
        // stream, and other items are ignored.
        when(clickType){
            0 -> {
                showMainPage()
            }
            1 -> {
                StartLiveUtils.startLive (this)
            }
            else ->{

            }
        }
    }

    override fun showRootLayoutStatus(status: Int) {
        // Passes the presenter's layout status straight to the base activity's handler.
        showLayoutStatus(status)
    }

    override fun setBottomTabVisible(isShow: Boolean) {
        // Hides the bottom tab bar with GONE, so it also gives up its layout space.
        getViewBinding()?.bottomTabLayout?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showConfigError() {
        // A failed config fetch still leads to the young-model check, as the version check's
        // fallbacks do.
        MainActivityDialogUtils.checkYoungModel()
    }

    override fun showUpdateDialog() {
        // The user-center tab is the only one shown with the status bar placeholder hidden.
        setStatusBarVisible(false)
        if (userCenterFragment == null) {
            val fragment = UserCenterFragment.newInstance(Bundle())
            userCenterFragment = fragment
            addFragment(R.id.fl_main, fragment, TAG_MINE)
        }
        supportFragmentManager
        hideAllFragment()
        if (resumed) {
            showFragment(userCenterFragment)
        } else {
            showFragmentForUnVisible(userCenterFragment)
        }
    }


}
