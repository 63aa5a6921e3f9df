/*
 * Shows the lower half of a personal profile page: feature entries, a five-column feed grid, a
 * six-column honor grid and two rows of three ranking avatars, and opens other screens when these
 * are tapped. The profile owner's id comes from the fragment arguments in initData and is kept in
 * uid. isSelf compares uid with the logged-in user's id, and that result picks the hints, the
 * publish placeholder and the default avatars. The show methods implement PersonalIndexBottomView
 * and are how data reaches the views; refreshData sets a layout status and asks the presenter for
 * the feature list. Each grid's adapter is built on its first data and reused after that.
 */
package com.meltavex.mobile.android.profile.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.glide.GlideCircleWithBorderTransform
import com.meltavex.mobile.android.databinding.FragmentPersonalIndexBottomBinding
import com.meltavex.mobile.android.feed.activitys.NewFeedDetailsActivity
import com.meltavex.mobile.android.feed.activitys.PersonalFeedActivity
import com.meltavex.mobile.android.feed.activitys.PublishFeedActivity
import com.meltavex.mobile.android.profile.activitys.CavsRankingActivity
import com.meltavex.mobile.android.profile.activitys.GiftRankingActivity
import com.meltavex.mobile.android.profile.activitys.OthersHonorWallActivity
import com.meltavex.mobile.android.profile.adapters.PersonalIndexFeatureListAdapter
import com.meltavex.mobile.android.profile.adapters.PersonalIndexFeedListAdapter
import com.meltavex.mobile.android.profile.adapters.PersonalIndexHonorListAdapter
import com.meltavex.mobile.android.profile.model.PersonalIndexFeedDataBean
import com.meltavex.mobile.android.profile.model.PersonalIndexFeedDataListBean
import com.meltavex.mobile.android.profile.model.PersonalIndexGiftSendUidRankListDataBean
import com.meltavex.mobile.android.profile.model.PersonalIndexHonorListDataBean
import com.meltavex.mobile.android.profile.model.UserCenterMainFeatureBean
import com.meltavex.mobile.android.profile.presenters.PersonalIndexBottomPresenter
import com.meltavex.mobile.android.profile.presenters.PersonalIndexBottomView
import com.meltavex.mobile.android.profile.utils.PersonalFeatureJumpUtils

class PersonalIndexBottomFragment :
    BaseViewBindingFragment<FragmentPersonalIndexBottomBinding, PersonalIndexBottomPresenter>(),
    PersonalIndexBottomView, View.OnClickListener {

    /**
     * Owner id as a string from the "uid" argument. While it is null, isSelf is false and the
     * click handlers skip putting an id. It must be numeric wherever toLong is applied.
     */
    private var uid: String? = null

    companion object {
        /**
         * The bundle becomes the fragment arguments and should carry the "uid" string that
         * initData reads.
         */
        fun newInstance(bundle: Bundle?): PersonalIndexBottomFragment {
            val fragment = PersonalIndexBottomFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun showFeatureList(userCenterMainFeatureListDataBean: MutableList<UserCenterMainFeatureBean>) {
        // Skips all work when the fragment has no context, so no adapter is built for a detached
        // fragment.
        if (context == null) return
        viewBinding?.lvFeatureList?.let { lv ->
            val na = PersonalIndexFeatureListAdapter()
            // A tap hands the clicked item and the owner id as a Long to PersonalFeatureJumpUtils.
            // Nothing happens while uid is null.
            na.setOnItemClickListener { view, position, id ->
                uid?.let {
                    PersonalFeatureJumpUtils
                        .jumpActivityByType(view as UserCenterMainFeatureBean, requireActivity(), it.toLong())
                }
            }
            // The items are copied into a new ArrayList, so the adapter does not hold the caller's
            // list.
            na.setData(ArrayList(userCenterMainFeatureListDataBean))
            lv.adapter = na
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showFeedList(personalIndexFeedDataListBean: PersonalIndexFeedDataListBean) {
        // The layout manager and adapter are set only when no adapter exists yet. Later calls only
        // pass new data to the existing adapter.
        if (viewBinding?.rvFeedList?.adapter == null) {
            viewBinding?.rvFeedList?.layoutManager = GridLayoutManager(activity, 5)
            // Without an activity no adapter is attached, and the safe cast below then gives null,
            // so the feeds are not shown.
            activity?.let {
                val adapter = PersonalIndexFeedListAdapter(it)
                viewBinding?.rvFeedList?.adapter = adapter
                adapter.setOnItemClickListener { xViewHolder, position, id ->
                    val personalIndexFeedDataBean = xViewHolder as PersonalIndexFeedDataBean
                    // The placeholder item (feedId 0, feedType 0) opens the publish screen
                    if (personalIndexFeedDataBean.feedId==0L&&personalIndexFeedDataBean.feedType==0){
                        PublishFeedActivity.start(activity)
                        return@setOnItemClickListener
                    }
                    NewFeedDetailsActivity.start(requireActivity(), personalIndexFeedDataBean.publisherId, personalIndexFeedDataBean.feedId)
                }
            }
        }
        // The placeholder is added to the bean's own list, so the caller's bean holds it
        // afterwards.
        var feeds = personalIndexFeedDataListBean.feeds
        var isEmpty = feeds.isEmpty()
        // On the owner's own profile a non-empty list gets a publish placeholder unless it already
        // has 5 items. Three feeds give four cells, with the last one opening the publish screen.
        // Five feeds fill the row and get no placeholder.
        if(!isEmpty&&isSelf()&&feeds.size!=5){
            feeds.add(PersonalIndexFeedDataBean(0L, 0, 0L, ""))
        }
        (viewBinding?.rvFeedList?.adapter as? PersonalIndexFeedListAdapter)?.setData(feeds)
        // The placeholder is only added to a non-empty list, so an empty result still reaches this
        // branch. The owner also gets the add-feed button and their own hint text.
        if (feeds.isNullOrEmpty()){
            viewBinding?.rvFeedList?.visibility=View.GONE
            viewBinding?.groupFeedEmpty?.visibility=View.VISIBLE
            if (isSelf()){
                viewBinding?.tvPersonalIndexFeedEmptyAddFeed?.visibility=View.VISIBLE
                viewBinding?.tvFeedEmptyHint?.text="你还没有发布过图片动态噢…"
            }else{
                viewBinding?.tvFeedEmptyHint?.text="TA还没有发布动态噢…"
            }
        }else{
            // The header shows the bean's count field, not the list size, so it can be larger than
            // the number of cells.
            viewBinding?.tvFeedCount?.text="（${personalIndexFeedDataListBean.count}）"
            viewBinding?.rvFeedList?.visibility=View.VISIBLE
            viewBinding?.groupFeedEmpty?.visibility=View.GONE
            viewBinding?.tvPersonalIndexFeedEmptyAddFeed?.visibility=View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showHonorList(personalIndexHonorListDataBean: PersonalIndexHonorListDataBean) {
        // Same lazy setup as the feed grid, with six columns and no item click handling.
        if (viewBinding?.rvHonorList?.adapter == null) {
            viewBinding?.rvHonorList?.layoutManager = GridLayoutManager(activity, 6)
            activity?.let {
                val adapter = PersonalIndexHonorListAdapter(it)
                viewBinding?.rvHonorList?.adapter = adapter
            }
        }
        (viewBinding?.rvHonorList?.adapter as? PersonalIndexHonorListAdapter)?.setData(personalIndexHonorListDataBean.data)
        
        var data = personalIndexHonorListDataBean.data
        // isNullOrEmpty also covers a null data list. The count header is updated only when there
        // is data.
        if (data.isNullOrEmpty()){
            viewBinding?.rvHonorList?.visibility=View.GONE
            viewBinding?.groupHonorEmpty?.visibility=View.VISIBLE
            if (isSelf()){
                viewBinding?.tvHonorEmptyHint?.text="积极参加活动可以获得荣誉🏆噢～"
            }else{
                viewBinding?.tvHonorEmptyHint?.text="TA还没有获得任何荣誉…"
            }
        }else{
            viewBinding?.tvHonorCount?.text="（${personalIndexHonorListDataBean.count}）"
            viewBinding?.rvHonorList?.visibility=View.VISIBLE
            viewBinding?.groupHonorEmpty?.visibility=View.GONE
        }
    }

    override fun showGiftRankList(personalIndexGiftSendUidRankListDataBean: PersonalIndexGiftSendUidRankListDataBean) {
        // On the owner's profile all three slots are first reset to the default avatar, so slots
        // past the URL count keep it. On other profiles unfilled slots keep whatever they showed
        // before.
        if (isSelf()){
            viewBinding?.ivGiftRankAvatar1?.setImageResource(R.drawable.icon_personal_index_list_avatar_02)
            viewBinding?.ivGiftRankAvatar2?.setImageResource(R.drawable.icon_personal_index_list_avatar_02)
            viewBinding?.ivGiftRankAvatar3?.setImageResource(R.drawable.icon_personal_index_list_avatar_02)
        }
        
        
        // Up to three URLs are loaded into the slots in order. With two URLs, slots 1 and 2 are
        // loaded and slot 3 is left alone. The !! calls need the binding to be present.
        if (personalIndexGiftSendUidRankListDataBean.userUrls.isNotEmpty()){
            if (personalIndexGiftSendUidRankListDataBean.userUrls.isNotEmpty()) {
                Glide.with(this)
                    .load(personalIndexGiftSendUidRankListDataBean.userUrls.get(0))
                    .transform(GlideCircleWithBorderTransform(2, -1))
                    .into(viewBinding?.ivGiftRankAvatar1!!)
            }
            if (personalIndexGiftSendUidRankListDataBean.userUrls.size > 1) {
                Glide.with(this)
                    .load(personalIndexGiftSendUidRankListDataBean.userUrls.get(1))
                    .transform(GlideCircleWithBorderTransform(2, -1))
                    .into(viewBinding?.ivGiftRankAvatar2!!)
            }
            if (personalIndexGiftSendUidRankListDataBean.userUrls.size > 2) {
                Glide.with(this)
                    .load(personalIndexGiftSendUidRankListDataBean.userUrls.get(2))
                    .transform(GlideCircleWithBorderTransform(2, -1))
                    .into(viewBinding?.ivGiftRankAvatar3!!)
            }
        }
    }

    /**
     * Works like showGiftRankList but fills the separate send-rank avatar views.
     */
    override fun showGiftSendUidRank(personalIndexGiftSendUidRankListDataBean: PersonalIndexGiftSendUidRankListDataBean) {
        if (isSelf()){
            viewBinding?.ivGiftSendRankAvatar1?.setImageResource(R.drawable.icon_personal_index_list_avatar_02)
            viewBinding?.ivGiftSendRankAvatar2?.setImageResource(R.drawable.icon_personal_index_list_avatar_02)
            viewBinding?.ivGiftSendRankAvatar3?.setImageResource(R.drawable.icon_personal_index_list_avatar_02)
        }
        
        if (personalIndexGiftSendUidRankListDataBean.userUrls.isNotEmpty()){
            if (personalIndexGiftSendUidRankListDataBean.userUrls.isNotEmpty()) {
                Glide.with(this)
                    .load(personalIndexGiftSendUidRankListDataBean.userUrls.get(0))
                    .transform(GlideCircleWithBorderTransform(2, -1))
                    .into(viewBinding?.ivGiftSendRankAvatar1!!)
            }
            if (personalIndexGiftSendUidRankListDataBean.userUrls.size > 1) {
                Glide.with(this)
                    .load(personalIndexGiftSendUidRankListDataBean.userUrls.get(1))
                    .transform(GlideCircleWithBorderTransform(2, -1))
                    .into(viewBinding?.ivGiftSendRankAvatar2!!)
            }
            if (personalIndexGiftSendUidRankListDataBean.userUrls.size > 2) {
                Glide.with(this)
                    .load(personalIndexGiftSendUidRankListDataBean.userUrls.get(2))
                    .transform(GlideCircleWithBorderTransform(2, -1))
                    .into(viewBinding?.ivGiftSendRankAvatar3!!)
            }
        }
    }

    /**
     * Compares as strings against the logged-in user's id, so a null uid is never self.
     */
    override fun isSelf(): Boolean {
        return uid != null && uid == UserManager.getUserInfo().uid.toString()
    }

    /**
     * Passes the status straight to the base class layout status handling.
     */
    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
    
    /**
     * Has no body; initData still calls it after reading uid.
     */
    override fun resetFeedState(){
    }

    /**
     * Sets layout status 1 before requesting the feature list for the current uid, which may be
     * null.
     */
    fun refreshData() {
        showLayoutStatus(1)
        presenter?.loadFeatureList(uid)
    }

    override fun inflateViewBinding(inflater: LayoutInflater): FragmentPersonalIndexBottomBinding {
        return FragmentPersonalIndexBottomBinding.inflate(inflater)
    }

    override fun createPresenter(): PersonalIndexBottomPresenter {
        return PersonalIndexBottomPresenter(activity, this)
    }

    override fun getContentLayout(): Int {
        // The layout id comes from the app module's R, not from the base library's R imported
        // above.
        return com.meltavex.mobile.android.R.layout.fragment_personal_index_bottom
    }

    override fun initData(bundle: Bundle?) {
        // Reads the same "uid" key that newInstance callers are expected to put in the bundle.
        uid = bundle?.getString("uid")
        resetFeedState()
    }

    override fun initListener() {
        super.initListener()
        // The two ranking entries and the three text actions all go to onClick, which tells them
        // apart by view id.
        viewBinding?.clPersonalIndexListLeft?.setOnClickListener(this)
        viewBinding?.clPersonalIndexListRight?.setOnClickListener(this)
        
        viewBinding?.tvPersonalIndexFeedEmptyAddFeed?.setOnClickListener(this)
        viewBinding?.tvPersonalIndexUserInfoFeedLookAll?.setOnClickListener(this)
        viewBinding?.tvPersonalIndexUserInfoHonorLookAll?.setOnClickListener(this)
    }

    override fun showGiftEmptyState() {
        // Despite its name, this opens GiftRankingActivity with the owner id under "user_id". The
        // left ranking entry uses it as its click action.
        val bundle = Bundle()
        uid?.let { bundle.putLong("user_id", it.toLong()) }
        activity?.let { GiftRankingActivity.start(it, bundle) }
    }

    override fun onClick(v: View?) {
        // Bundle keys differ by screen: both ranking screens get "user_id", while the honor wall
        // gets "userId".
        when (v?.id) {
            com.meltavex.mobile.android.R.id.tv_personal_index_user_info_feed_look_all -> {
                uid?.let {
                    // Opens the owner's full feed list only when uid is known.
                    PersonalFeedActivity.show(requireActivity(), it.toLong())
                }
            }
            com.meltavex.mobile.android.R.id.tv_personal_index_feed_empty_add_feed -> {
                // Opens publishing without checking isSelf. The button is made visible only on the
                // owner's empty feed state.
                PublishFeedActivity.start(activity)
            }
            com.meltavex.mobile.android.R.id.tv_personal_index_user_info_honor_look_all ->{
                val bundle = Bundle()
                uid?.let { bundle.putLong("userId", it.toLong()) }
                // The honor wall opens even when uid is null, then with an empty bundle.
                OthersHonorWallActivity.start(requireActivity(), bundle)
            }
            com.meltavex.mobile.android.R.id.cl_personal_index_list_left -> {
                showGiftEmptyState()
            }
            com.meltavex.mobile.android.R.id.cl_personal_index_list_right -> {
                val bundle = Bundle()
                uid?.let { bundle.putLong("user_id", it.toLong()) }
                // The right ranking entry opens CavsRankingActivity with the same "user_id" bundle
                // as the gift ranking.
                activity?.let { CavsRankingActivity.start(it, bundle) }
            }
        }
    }
}
