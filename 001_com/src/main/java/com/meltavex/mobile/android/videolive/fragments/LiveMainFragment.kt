/*
 * Hosts the live section's top screen: a ViewPager whose first page is always the home fragment
 * added in initTabLayout, with more pages appended in showRoofTags when the presenter delivers
 * tags with id 167 or 168, and a TabLayout bound to it through TabLayoutMediator. The fragments
 * and titles lists are filled in step, so each tab position reads its title from the same index as
 * its page. Login state from UserManager and the young model flag from SettingManager decide
 * whether the search icon is visible, whether the pager swipes and whether touches on tabs other
 * than the first are swallowed. A receiver registered in initData and unregistered in onDestroy
 * updates the screen when the young model flag changes.
 */
package com.meltavex.mobile.android.videolive.fragments

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.utils.UMUtils
import com.obvadex.renren.android.lib.base.utils.ViewPager2Utils
import com.obvadex.renren.android.lib.base.views.CommonTabLayoutItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentLiveMainBinding
import com.meltavex.mobile.android.desktop.YoungModelDialog
import com.meltavex.mobile.android.desktop.activitys.MainActivity
import com.meltavex.mobile.android.desktop.activitys.SearchUserResultListActivity
import com.meltavex.mobile.android.login.views.UnLoginDialogFragment
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.mobile.android.utils.SharedPrefHelper
import com.meltavex.mobile.android.videolive.activitys.LiveRankActivity
import com.meltavex.mobile.android.videolive.adapters.LiveMainPagerAdapter
import com.meltavex.mobile.android.videolive.beans.LiveHomeRoofTagBean
import com.meltavex.mobile.android.videolive.presenters.ILiveMainView
import com.meltavex.mobile.android.videolive.presenters.LiveMainPresenter
import com.meltavex.mobile.android.voicelive.fragments.RecommendGameLiveRoomListFragment
import com.meltavex.mobile.android.voicelive.fragments.RecommendVoiceLiveRoomListFragment

/**
 * Serves both as the presenter's view callback and as the click listener for the search, rank and
 * exit-young-model views.
 */
class LiveMainFragment : BaseViewBindingFragment<FragmentLiveMainBinding, LiveMainPresenter>(), ILiveMainView,
    View.OnClickListener {
    companion object {
        /**
         * The bundle may be null; it is stored as the arguments as given.
         */
        fun newInstance(bundle: Bundle?) = LiveMainFragment().apply {
            arguments = bundle
        }

        // 青少年模式标识
        const val YOUNG_MODEL_CHANGE_ACTION = "renren.mobile.android.live.update.youngmodel_change"
    }

    // 未登录弹框是否显示
    var isUnLoginDialogShow = false

    // fragment列表
    var fragments = ArrayList<Fragment>()

    // 标题
    var titles = ArrayList<String>()

    /**
     * The presenter gets this fragment as its ILiveMainView, so the tags requested by loadRoofTags
     * come back through showRoofTags.
     */
    override fun createPresenter(): LiveMainPresenter = LiveMainPresenter(requireContext(), this)

    override fun initListener() {
        super.initListener()
        // Both icons route to onClick, which dispatches on the view id.
        viewBinding?.ivLiveMainRank?.setOnClickListener(this)
        viewBinding?.ivLiveMainSearch?.setOnClickListener(this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentLiveMainBinding {
        return FragmentLiveMainBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int = R.layout.fragment_live_main

    override fun isUseMultiLayerLayout() = false

    /**
     * Order matters: initTabLayout runs before loadRoofTags so the home page is at index 0 before
     * any tag pages are appended, and the touch rule in showRoofTags treats index 0 as always
     * open.
     */
    override fun initData(bundle: Bundle?) {
        /// 添加青少年模式广播
        requireActivity().registerReceiver(
            youngModelReceiver, IntentFilter(
                YOUNG_MODEL_CHANGE_ACTION
            )
        )
        // 判断是否登录
        if (UserManager.isLogin()) {
            viewBinding?.ivLiveMainSearch?.visibility = View.VISIBLE
        } else {
            // Guests get the login dialog as soon as the screen loads.
            showUnLoginDialog()
            viewBinding?.ivLiveMainSearch?.visibility = View.GONE
        }
        initTabLayout()
        // The adapter is attached only in showRoofTags, so until the presenter answers, the pager
        // has no pages.
        presenter?.loadRoofTags(8)

        // 是否为青少年模式
        if (SettingManager.getInstance().isYoungModelOpen()) {
            viewBinding?.llLiveMainExitYoungModel?.visibility = View.VISIBLE
        } else {
            viewBinding?.llLiveMainExitYoungModel?.visibility = View.GONE
        }
        // The listener is attached even while the row is hidden, so the receiver only needs to
        // toggle visibility.
        viewBinding?.llLiveMainExitYoungModel?.setOnClickListener(this)
    }

    /**
     * A null bean adds no pages, but the adapter and mediator are still set up, leaving only the
     * home page. Tags with other ids are skipped, and a repeated id adds a repeated page. Example:
     * ids [5, 168, 167] give pages home, game, voice, with titles in the same order.
     */
    override fun showRoofTags(bean: LiveHomeRoofTagBean?) {
        bean?.let { liveHomeRoofTagBean ->
            for (index in liveHomeRoofTagBean.data.tagInfoVOList.indices) {
                if (liveHomeRoofTagBean.data.tagInfoVOList[index].id == 167) {
                    val bundle = Bundle()
                    fragments.add(RecommendVoiceLiveRoomListFragment.newInstance(bundle))
                    titles.add(liveHomeRoofTagBean.data.tagInfoVOList[index].title)
                }

                if (liveHomeRoofTagBean.data.tagInfoVOList[index].id == 168) {
                    val bundle = Bundle()
                    fragments.add(RecommendGameLiveRoomListFragment.newInstance(bundle))
                    titles.add(liveHomeRoofTagBean.data.tagInfoVOList[index].title)
                }
            }
        }

        val liveMainPagerAdapter = LiveMainPagerAdapter(this, fragments)
        viewBinding?.viewpager?.setAdapter(liveMainPagerAdapter)

        // The !! assertions throw if the binding is already gone when this callback arrives. The
        // mediator calls bindTabTitle for each position, so titles must hold at least as many
        // entries as fragments.
        TabLayoutMediator(
            viewBinding?.tabLayout!!,
            viewBinding?.viewpager!!,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                bindTabTitle(tab, position)
            }).attach()

        // 禁止所有Tab的点击事件，除了首页
        val itemCount = liveMainPagerAdapter.itemCount
        // This runs after attach(), so the tabs exist; if getTabAt returned null here, the !!
        // would throw.
        for (tabIndex in 0 until itemCount) {
            viewBinding?.tabLayout?.getTabAt(tabIndex)!!.view.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // 第一个Tab（直播）不禁用，其他Tab根据登录状态和青少年模式禁用
                    return if (tabIndex != 0) {
                        // Young model mode is checked first, so even a logged-in user is blocked
                        // and shown the toast. Returning true consumes the touch so the tab is
                        // never selected; returning false lets the tab view handle it normally.
                        when {
                            // 如果是青少年模式，阻止非首页Tab的点击
                            SettingManager.getInstance().isYoungModelOpen() -> {
                                T.show("\u5f53\u524d\u4e3a\u9752\u5c11\u5e74\u6a21\u5f0f\uff0c\u5176\u4ed6\u754c\u9762\u6682\u4e0d\u80fd\u8bbf\u95ee\uff01")
                                true
                            }
                            // 如果已登录，允许点击非首页Tab
                            UserManager.isLogin() -> {
                                false
                            }
                            // 未登录状态，弹窗提示并阻止点击
                            else -> {
                                // The flag keeps repeated touches from stacking dialogs and
                                // repeating the event report; the dismiss listener in
                                // showUnLoginDialog clears it.
                                if (!isUnLoginDialogShow) {
                                    isUnLoginDialogShow = true
                                    UMUtils.onEvent("login_app_visitor_party")
                                    showUnLoginDialog()
                                }
                                true
                            }
                        }
                    } else {
                        // 首页Tab默认放行点击事件
                        false
                    }
                }
            })
        }
    }

    /**
     * showNow commits the dialog at once on the child fragment manager, so it is tied to this
     * fragment's lifecycle.
     */
    fun showUnLoginDialog() {
        UnLoginDialogFragment().apply {
            setDismissListener(object : UnLoginDialogFragment.UnLoginDialogDismissListener {
                override fun onDismiss() {
                    isUnLoginDialogShow = false
                }
            })
            showNow(this@LiveMainFragment.childFragmentManager, "UnLoginDialogFragment")
        }
    }

    @SuppressLint("NewApi")
    override fun initTabLayout() {
        // 首页
        fragments.add(LiveHomeFragment.newInstance(Bundle()))
        // The title is added together with the home fragment so both lists stay the same length.
        titles.add("\u76f4\u64ad")
        ViewPager2Utils.getInstance().reduceDragSensitivity(viewBinding?.viewpager)
        // Swiping is allowed only for logged-in users outside young model mode; for everyone else
        // it stays off, so swiping cannot reach pages the tab touch rule blocks.
        viewBinding?.viewpager?.setUserInputEnabled(UserManager.isLogin() && !SettingManager.getInstance().isYoungModelOpen())
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        // Each tab gets a new custom view; a position past the end of titles throws
        // IndexOutOfBoundsException.
        val customTabItem = CommonTabLayoutItem(requireContext(), titles[position])

        tab.setCustomView(customTabItem)
    }

    override fun showRootLayoutStatus(layoutStatus: Int) {
        showLayoutStatus(layoutStatus)
    }

    /**
     * Called from the search icon click. In young model mode it only shows the toast; otherwise it
     * opens the search result activity with the transition animation turned off.
     */
    override fun showMainLoading() {
        // 是否为青少年模式
        if (SettingManager.getInstance().isYoungModelOpen()) {
            T.show("\u5f53\u524d\u4e3a\u9752\u5c11\u5e74\u6a21\u5f0f\uff0c\u5176\u4ed6\u754c\u9762\u6682\u4e0d\u80fd\u8bbf\u95ee\uff01")
        } else {
            intent2Activity(SearchUserResultListActivity::class.java)
            activity?.overridePendingTransition(0, 0)
        }
    }

    /**
     * Called from the rank icon only after onClick has checked login. In young model mode it only
     * shows the toast.
     */
    override fun hideMainLoading() {
        // 是否为青少年模式
        if (SettingManager.getInstance().isYoungModelOpen()) {
            T.show("\u5f53\u524d\u4e3a\u9752\u5c11\u5e74\u6a21\u5f0f\uff0c\u5176\u4ed6\u754c\u9762\u6682\u4e0d\u80fd\u8bbf\u95ee\uff01")
        } else {
            activity?.let {
                LiveRankActivity.start(it)
            }
        }
    }

    /**
     * Search has no login check here because initData hides its icon for guests.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_live_main_search -> {
                showMainLoading()
            }

            R.id.iv_live_main_rank -> {
                if (UserManager.isLogin()) {
                    hideMainLoading()
                } else {
                    UMUtils.onEvent("login_app_visitor_list")
                    showUnLoginDialog()
                }
            }

            // 退出青少年模式
            R.id.ll_live_main_exit_young_model -> {
                SharedPrefHelper.setYoungModelType(1)
                YoungModelDialog(requireContext()).show()
            }
        }
    }

    /**
     * 青少年模式广播
     */
    var youngModelReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        // Reads the current flag from SettingManager rather than from the intent, so any broadcast
        // with this action brings the screen in line with the setting.
        override fun onReceive(context: Context, intent: Intent) {
            // On entering young model mode, it asks MainActivity to select tab 1 and moves the
            // pager back to index 0, the only page the tab touch rule leaves open in this mode.
            if (SettingManager.getInstance().isYoungModelOpen()) {
                viewBinding?.viewpager?.isUserInputEnabled = false   // 进入青少年模式禁用ViewPager滑动
                viewBinding?.llLiveMainExitYoungModel?.visibility = View.VISIBLE
                // 在UI线程中切换到首页
                activity?.runOnUiThread {
                    // 检查宿主是否为MainActivity
                    if (activity is MainActivity) {
                        (activity as MainActivity).onTabSelected(
                            1,
                            Bundle(),
                            true
                        )

                        // 切换到直播子界面首页
                        viewBinding?.viewpager?.setCurrentItem(0)
                    }
                }
            } else {
                viewBinding?.llLiveMainExitYoungModel?.visibility = View.GONE
                viewBinding?.viewpager?.isUserInputEnabled = true  // 退出青少年模式启用ViewPager滑动
            }
        }

    }

    /**
     * 将显示状态的变化传给直播首页
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // Only index 0 is forwarded, and only when it is the LiveHomeFragment added in
        // initTabLayout; tag pages do not receive the change.
        super.onHiddenChanged(hidden)
        if (fragments.isNotEmpty()) {
            val fragment = fragments[0]
            if (fragment is LiveHomeFragment) {
                fragment.onHiddenChanged(hidden)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the same receiver instance that initData registered on the activity; the
        // null check skips the call when the fragment is no longer attached.
        if (activity != null) {
            activity?.unregisterReceiver(youngModelReceiver)
        }
    }


}
