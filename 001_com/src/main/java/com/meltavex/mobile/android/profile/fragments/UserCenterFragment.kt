/*
 * Shows the signed-in user's profile screen. A presenter from createPresenter loads user info,
 * recharge totals, feature menus and a first-charge gift bag, then calls the view methods here to
 * fill the bound layout. onResume asks the presenter for user info and the gift bag each time the
 * fragment resumes, and the empty-layout retry asks again for user info. Several inherited
 * UserCenterFragmentView callbacks act here as navigation actions, and onClick maps each tapped
 * view id to one of them. The gift bag's action URL is kept in a field between
 * initFirstGiftBagData and the tap that opens the gift dialog.
 */
package com.meltavex.mobile.android.profile.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.ClipboardManager
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.meltavex.base.utils.StatusBarUtil
import com.meltavex.mobile.android.databinding.FragmentUserCenterBinding
import com.meltavex.mobile.android.feed.activitys.PersonalFeedActivity
import com.meltavex.mobile.android.friends.activity.FansListActivity
import com.meltavex.mobile.android.friends.activity.FollowListActivity
import com.meltavex.mobile.android.profile.activitys.EditUserInformationActivity
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity
import com.meltavex.mobile.android.profile.activitys.RecentVisitorsActivity
import com.meltavex.mobile.android.profile.activitys.SettingActivity
import com.meltavex.mobile.android.profile.adapters.LiveCenterFeatureListAdapter
import com.meltavex.mobile.android.profile.adapters.UserCenterMainFeatureListAdapter
import com.meltavex.mobile.android.profile.model.CommonUserInfoDataBean
import com.meltavex.mobile.android.profile.model.UserCenterMainFeatureBean
import com.meltavex.mobile.android.profile.model.UserCenterRechargeDataBean
import com.meltavex.mobile.android.profile.presenters.UserCenterFragmentPresenter
import com.meltavex.mobile.android.profile.presenters.UserCenterFragmentView
import com.meltavex.mobile.android.profile.utils.CountUtils
import com.meltavex.mobile.android.profile.utils.PersonalFeatureJumpUtils
import com.meltavex.mobile.android.reward.MyWalletFragment
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity
import com.meltavex.mobile.android.videolive.views.LiveRoomGiftBagDialog
import com.meltavex.util.dp2px

class UserCenterFragment : BaseViewBindingFragment<FragmentUserCenterBinding?, UserCenterFragmentPresenter?>(),
    UserCenterFragmentView, View.OnClickListener {
    /**
     * Action URL for the gift bag dialog. It stays empty until initFirstGiftBagData sees an
     * enabled banner, and it is passed to LiveRoomGiftBagDialog when the banner is tapped.
     */
    private var giftBagActionUrl = ""

    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.fragment_user_center
    }

    override fun inflateViewBinding(inflater: LayoutInflater): FragmentUserCenterBinding {
        return FragmentUserCenterBinding.inflate(inflater)
    }

    override fun showRootLayoutStatus(state: Int) {
        // State 3 shows the network empty layout with its action enabled, and tapping that action
        // leads to onEmptyLayoutActionClick. Every other state goes to the base class unchanged.
        if (state == 3) {
            showEmptyLayout(R.drawable.icon_empty_layout_network, "加载失败了呦", true)
        } else {
            showLayoutStatus(state)
        }
    }


    override fun showEmptyState() {
        // Opens SettingActivity; onClick sends the settings icon tap here.
        intent2Activity(SettingActivity::class.java)
    }

    override fun showLoading() {
        // Copies the current uid to the clipboard as text and then shows a toast; the UID copy
        // button leads here. If the fragment has no activity, cmb is null and nothing is copied,
        // but the toast call still runs.
        val cmb = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        cmb?.text = UserManager.userInfo.uid.toString()
        com.obvadex.renren.android.lib.base.utils.T.show("复制成功")
    }


    override fun createPresenter(): UserCenterFragmentPresenter {
        return UserCenterFragmentPresenter(activity, this)
    }

    override fun showRetryView() {
        // Opens the fans list for the signed-in user; the fans entry in onClick calls this.
        FansListActivity.start(context, UserManager.userInfo.uid)
    }

    override fun hideLoading() {
        // Opens MyWalletFragment inside TerminalIAcitvity with an empty Bundle; a tap on the
        // income background leads here.
        val bundle = Bundle()
        TerminalIAcitvity.show(context, MyWalletFragment::class.java, bundle)
    }

    override fun hideRetryView() {
        // Opens the profile editor with an empty Bundle; tapping the avatar leads here.
        EditUserInformationActivity.start(context,Bundle())
    }

    override fun hideEmptyState() {
        // Opens the recent visitors screen; the visit entry in onClick calls this.
        RecentVisitorsActivity.start(context, Bundle())
    }

    override fun showErrorState() {
        // Opens the token recharge screen; a tap on the recharge background leads here.
        TokenMoneyRechargeActivity.start(context)
    }

    override fun dismissProgress() {
        // Casts context to Activity to open the signed-in user's own feed; the feed entry in
        // onClick leads here.
        PersonalFeedActivity.show(context as Activity, UserManager.userInfo.uid)
    }


    override fun onRefreshComplete() {
        // Opens the follow list for the signed-in user; the follow entry in onClick calls this.
        FollowListActivity.start(context, UserManager.userInfo.uid)
    }


    @SuppressLint("SetTextI18n")
    override fun showUserInfo(data: CommonUserInfoDataBean) {

        // The same avatar URL is loaded into both the header image and the collapsed toolbar
        // image, each cropped to a circle with the default avatar as placeholder.
        Glide.with(this).load(data.headUrl).circleCrop().placeholder(R.drawable.img_avatar_default)
            .into(viewBinding!!.avatarImage)

        Glide.with(this).load(data.headUrl).circleCrop().placeholder(R.drawable.img_avatar_default)
            .into(viewBinding!!.toolbarAvatar)

        // The frame loads with no placeholder, so the view stays blank until the load finishes.
        Glide.with(this).load(data.frame).into(viewBinding!!.avatarFrame)

        // Both badge images follow one rule: a null info object or a null or empty icon URL hides
        // the view. Otherwise Glide loads the icon and the view becomes visible.
        viewBinding?.weekStarImage?.visibility = if (data.weekStarInfo?.iconUrl.isNullOrEmpty()) {
            View.GONE
        } else {
            Glide.with(this).load(data.weekStarInfo?.iconUrl).into(viewBinding?.weekStarImage!!)
            View.VISIBLE
        }

        viewBinding?.salesmanImage?.visibility = if (data.salesmanInfo?.iconUrl.isNullOrEmpty()) {
            View.GONE
        } else {
            Glide.with(this).load(data.salesmanInfo?.iconUrl).into(viewBinding?.salesmanImage!!)
            View.VISIBLE
        }

        viewBinding?.nameText?.text = data.nickname
        // Gender 1 picks the man icon and any other value picks the woman icon. The icon is
        // visible only for 1 or 2, so a value such as 0 hides it.
        viewBinding?.genderImage?.setImageResource(
            if (data.gender == 1) R.drawable.icon_user_center_gender_man else R.drawable.icon_user_center_gender_woman
        )
        viewBinding?.genderImage?.visibility =
            if (data.gender == 1 || data.gender == 2) View.VISIBLE else View.GONE
        viewBinding?.userLevel?.setLevel(false, data.grade)
        // A grade of 0 or less hides the user level badge.
        viewBinding?.userLevel?.visibility = if (data.grade > 0) View.VISIBLE else View.GONE
        viewBinding?.anchorLevel?.setLevel(true, data.charmLevel)
        viewBinding?.anchorLevel?.visibility = if (data.charmLevel > 0) View.VISIBLE else View.GONE

        // Verified anchors (types 1, 3 and 4) count as players and show their charm level
        viewBinding?.anchorLevel?.visibility =
            if (data.verifyType == 1 || data.verifyType == 3 || data.verifyType == 4) {
                // This block replaces the charm-level visibility set just above. The charm level
                // shows for verify types 1, 3 and 4 whatever charmLevel is, so verifyType 3 with
                // charmLevel 0 still shows it. Each call also writes UserManager.isPlayer.
                UserManager.isPlayer = true
                View.VISIBLE
            } else {
                UserManager.isPlayer = false
                View.GONE
            }
        viewBinding?.uidText?.text = "UID：" + data.userId
        // The verify badge and its note text show and hide together, keyed only on the badge icon
        // URL. A non-empty verifyNote alone does not make the note visible.
        viewBinding?.verifyImage?.visibility = if (data.verifyInfo?.iconUrl.isNullOrEmpty()) {
            viewBinding?.vjCertificationInfo?.visibility = View.GONE
            View.GONE
        } else {
            viewBinding?.vjCertificationInfo?.text = data.verifyNote
            Glide.with(this).load(data.verifyInfo?.iconUrl).into(viewBinding?.verifyImage!!)
            viewBinding?.vjCertificationInfo?.visibility = View.VISIBLE
            View.VISIBLE
        }
        viewBinding?.feedCountValue?.text = data.feedCount.toString()
        // Fans and follow counts go through CountUtils formatting, while feedCount is shown as the
        // raw number.
        viewBinding?.fansCountValue?.text = CountUtils.getDefaultCountString(data.fansCount)
        viewBinding?.followCountValue?.text = CountUtils.getDefaultCountString(data.followCount)
        // Zero visits show a plain "0". Any other count shows the CountUtils-formatted value with
        // a plus sign in front.
        if (data.visitCount == 0L) viewBinding?.visitCountValue?.text = "0" else viewBinding?.visitCountValue?.text =
            "+" + CountUtils.getDefaultCountString(data.visitCount)
    }

    override fun initData(extras: Bundle?) {
        // Sets both status-bar spacer views to the device status bar height so the content below
        // them starts under the status bar.
        val statusBarParams = viewBinding?.statusBar?.layoutParams
        statusBarParams?.height = StatusBarUtil.getStatusBarHeight(requireContext())
        viewBinding?.statusBar?.layoutParams = statusBarParams
        val contentStatusBarParams = viewBinding?.contentStatusBar?.layoutParams
        contentStatusBarParams?.height =
            StatusBarUtil.getStatusBarHeight(requireContext())
        viewBinding?.contentStatusBar?.layoutParams = contentStatusBarParams
        val toolBarParams = viewBinding?.userCenterToolBar?.layoutParams
        // The toolbar height is the status bar height plus 52dp, so it grows on devices with a
        // taller status bar.
        toolBarParams?.height =
            StatusBarUtil.getStatusBarHeight(requireContext()) + dp2px(52)
        viewBinding?.userCenterToolBar?.layoutParams = toolBarParams

    }

    override fun initFirstGiftBagData(firstChargeGiftBagBean: FirstChargeGiftBagBean?) {
        // The banner hides when switchStatus is 0 or the banner URL is null or empty. A null bean
        // or null data gives null for switchStatus rather than 0, so that case falls to the URL
        // check, which also hides the banner.
        val hideGiftBag = firstChargeGiftBagBean?.data?.switchStatus == 0
        if (hideGiftBag || firstChargeGiftBagBean?.data?.personCenterBanner.isNullOrEmpty()) {
            viewBinding?.mainGiftBagImage?.visibility = View.GONE
            // The early return leaves giftBagActionUrl at whatever value it held before.
            return
        }
        viewBinding?.mainGiftBagImage?.visibility = View.VISIBLE
        GlideBuild.create().setUrl(firstChargeGiftBagBean?.data?.personCenterBanner)
            .setImageView(viewBinding?.mainGiftBagImage).request()
        // The action URL is stored only on the path where the banner is shown.
        giftBagActionUrl = firstChargeGiftBagBean?.data?.actionUrl!!
    }

    override fun initListener() {
        super.initListener()
        // Every listener here is this fragment, so all taps go through onClick's id switch.
        viewBinding?.avatarImage?.setOnClickListener(this)
        viewBinding?.settingImage?.setOnClickListener(this)
        viewBinding?.startUserIndexView?.setOnClickListener(this)
        viewBinding?.startFeedView?.setOnClickListener(this)
        viewBinding?.uidCopyText?.setOnClickListener(this)
        viewBinding?.startFeedView?.setOnClickListener(this)
        viewBinding?.startFansView?.setOnClickListener(this)
        viewBinding?.startFollowView?.setOnClickListener(this)
        viewBinding?.startVisitView?.setOnClickListener(this)
        viewBinding?.tokenRechargeBackground?.setOnClickListener(this)
        viewBinding?.tokenIncomeBackground?.setOnClickListener(this)
        viewBinding?.mainGiftBagImage?.setOnClickListener(this)
        // Fade the toolbar in over the first 300px of scrolling
        viewBinding?.scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener {
                v,
                scrollX,
                scrollY,
                oldX,
                oldY
            ->
            if (scrollY > 300) {
                // Past 300 px of scroll the toolbar is fully opaque and shows the small avatar.
                viewBinding?.userCenterToolBar?.alpha = 1.0f
                viewBinding?.toolbarAvatar?.visibility = View.VISIBLE
            } else {
                // Up to 300 px the alpha rises in a straight line, so scrollY 150 gives 0.5. Below
                // 10 px it is forced to 0, which keeps a small offset from showing a faint
                // toolbar.
                viewBinding?.userCenterToolBar?.alpha = scrollY / 300f
                if (scrollY < 10) viewBinding?.userCenterToolBar?.alpha = 0.0f
                viewBinding?.toolbarAvatar?.visibility = View.GONE
            }
        })
    }

    override fun showMainFeatures(featureList: List<UserCenterMainFeatureBean>) {
        // The layout manager also marks the first call. The 4-column grid and the adapter with its
        // click handler are built only once, and later calls only pass new data to the existing
        // adapter.
        if (viewBinding?.mainMenuList?.layoutManager == null) {
            viewBinding?.mainMenuList?.layoutManager = GridLayoutManager(getContext(), 4)
            // With no context, no adapter is set, and the type check below then skips setData.
            context?.let {
                viewBinding?.mainMenuList
                    ?.adapter = UserCenterMainFeatureListAdapter(it)
                    .also {
                        it.onItemClickListener =
                            BaseRecycleViewAdapter.OnItemClickListener<UserCenterMainFeatureBean> { bean, position, clickType ->
                                onMainFeatureItemClick(
                                    bean,
                                    position,
                                    clickType
                                )
                            }
                    }
            }
        }
        if (viewBinding?.mainMenuList?.adapter is UserCenterMainFeatureListAdapter) {
            (viewBinding?.mainMenuList?.adapter as UserCenterMainFeatureListAdapter).setData(
                featureList
            )
        }
    }

    override fun showOtherFeatures(featureList: List<List<UserCenterMainFeatureBean>>) {
        // Unlike the main menu, a new adapter is built on every call. Each item is a row holding a
        // list of features, and the rows are copied into a new ArrayList before setData.
        viewBinding?.otherMenuList?.adapter =
            LiveCenterFeatureListAdapter()
                .also {
                    it.setOnItemClickListener(BaseRecycleViewAdapter.OnItemClickListener<List<UserCenterMainFeatureBean>> { list, position, clickType ->
                        onLiveFeatureItemClick(
                            list,
                            position,
                            clickType
                        )
                    })
                }
                .also {
                    it.setData(ArrayList<List<UserCenterMainFeatureBean>>(featureList))
                }
    }

    override fun showRecharge(mUserCenterRechargeDataBean: UserCenterRechargeDataBean) {
        // Both values are shown exactly as the bean gives them, with no count formatting.
        viewBinding?.tokenRechargeValue?.text = mUserCenterRechargeDataBean.guoCount
        viewBinding?.tokenIncomeValue?.text = mUserCenterRechargeDataBean.income
    }

    private fun onMainFeatureItemClick(
        bean: UserCenterMainFeatureBean,
        position: Int,
        clickType: Int,
    ) {
        // position and clickType are unused; only the bean and the signed-in uid decide where
        // PersonalFeatureJumpUtils goes.
        PersonalFeatureJumpUtils.jumpActivityByType(bean, requireActivity(), UserManager.userInfo.uid)
    }

    private fun onLiveFeatureItemClick(
        list: List<UserCenterMainFeatureBean>,
        position: Int,
        clickType: Int,
    ) {
        PersonalFeatureJumpUtils.jumpActivityByType(list[position], requireActivity(),UserManager.userInfo.uid)
    }


    override fun onEmptyLayoutActionClick() {
        super.onEmptyLayoutActionClick()
        // Resets the root layout to state 0 before reloading, so the failure layout is cleared
        // while user info loads again. Only user info is retried here, not the gift bag.
        showRootLayoutStatus(0)
        presenter?.loadUserInfo()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from any screen opened here refetches both user
        // info and the gift bag.
        presenter?.loadUserInfo()
        presenter?.loadFirstChargeGiftBag()
    }

    override fun onClick(v: View?) {
        // Each known id maps to one navigation callback above or to the gift dialog; any other id
        // does nothing.
        when (v?.id) {
            com.meltavex.mobile.android.R.id.iv_user_center_avatar -> hideRetryView()
            com.meltavex.mobile.android.R.id.iv_user_center_setting -> showEmptyState()
            com.meltavex.mobile.android.R.id.tv_user_center_uid_copy -> showLoading()
            com.meltavex.mobile.android.R.id.v_user_center_start_user_index -> PersonalIndexActivity.start(
                activity,
                Bundle().apply {
                    // The profile page gets the signed-in uid as a string under the key "uid".
                    putString("uid", UserManager.userInfo.uid.toString())
                }
            )

            com.meltavex.mobile.android.R.id.v_user_center_start_feed -> dismissProgress()
            com.meltavex.mobile.android.R.id.v_user_center_start_fans -> showRetryView()
            com.meltavex.mobile.android.R.id.v_user_center_start_follow -> onRefreshComplete()
            com.meltavex.mobile.android.R.id.v_user_center_start_visit -> hideEmptyState()
            com.meltavex.mobile.android.R.id.v_user_center_token_recharge_bg -> showErrorState()
            com.meltavex.mobile.android.R.id.v_user_center_token_income_bg -> hideLoading()
            com.meltavex.mobile.android.R.id.iv_user_center_main_gift_bag -> {
                // The dialog uses whatever URL initFirstGiftBagData last stored. showNow adds it
                // to the parent fragment manager right away, without waiting for a later
                // transaction commit.
                val giftDialog = LiveRoomGiftBagDialog(giftBagActionUrl, null)
                giftDialog.showNow(
                    getParentFragmentManager(),
                    "LiveRoomGiftBagDialog"
                )
            }


        }
    }

    companion object {
        /**
         * Creates the fragment and sets args as its arguments Bundle.
         */
        fun newInstance(args: Bundle): UserCenterFragment {
            val fragment = UserCenterFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
