/*
 * Shows a live-streaming dashboard: a star count with live time and day count, charm-level
 * progress, a grid of feature entries, and a top-three ranking of gift senders. The activity hosts
 * the view binding and is also the LiveCenterView passed to its LiveCenterPresenter. initData asks
 * that presenter for time info, and the show methods render whatever results it hands back. The
 * presenter also keeps rankType, which the rank toggle flips between 1 and 2 before requesting a
 * fresh ranking.
 */
package com.meltavex.mobile.android.profile.activitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.meltavex.base.utils.StatusBarUtil
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityLiveCenterBinding
import com.meltavex.mobile.android.profile.adapters.LiveCenterFeatureListAdapter
import com.meltavex.mobile.android.profile.model.LiveCenterCharmInfoDataBean
import com.meltavex.mobile.android.profile.model.LiveCenterGiftSendUidListDataBean
import com.meltavex.mobile.android.profile.model.LiveCenterTimeInfoDataBean
import com.meltavex.mobile.android.profile.model.UserCenterMainFeatureBean
import com.meltavex.mobile.android.profile.presenters.LiveCenterPresenter
import com.meltavex.mobile.android.profile.presenters.LiveCenterView
import com.meltavex.mobile.android.profile.utils.CountUtils
import com.meltavex.mobile.android.profile.utils.PersonalFeatureJumpUtils

class LiveCenterActivity :
    BaseViewBindingActivity<ActivityLiveCenterBinding, LiveCenterPresenter>(), LiveCenterView,
    View.OnClickListener {


    companion object {
        /**
         * A null context makes this do nothing; otherwise every entry of the bundle is copied into
         * the intent's extras.
         */
        fun start(context: Context?, bundle: Bundle) {
            context?.let {
                val intent = Intent(it, LiveCenterActivity::class.java)
                intent.putExtras(bundle)
                it.startActivity(intent)
            }

        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityLiveCenterBinding {
        return ActivityLiveCenterBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): LiveCenterPresenter {
        return LiveCenterPresenter(this, this)
    }

    override fun showActionBar() {
        // The action bar lives in a stub, so it is inflated before the lookup below; the !! fails
        // at once if the inflated layout has no actionbar_top_layout.
        viewBinding?.vsLiveCenterActionBar?.inflate()
        findViewById<ConstraintLayout>(R.id.actionbar_top_layout)!!
            .visibility = View.VISIBLE
        // Pads the spacer above the bar by the status bar height so the bar clears it.
        setActionBarMarginTop(StatusBarUtil.getStatusBarHeight(this))
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    @SuppressLint("SetTextI18n")
    override fun showTimeInfo(liveCenterTimeInfoDataBean: LiveCenterTimeInfoDataBean) {
        // formatCount abbreviates large counts. When the result contains "w", the letter is
        // stripped and a separate unit label shows "W" instead; for example, a result of "1.2w"
        // displays as "1.2" with the unit label visible.
        val countUtils=CountUtils
        val allCount=countUtils.formatCount(liveCenterTimeInfoDataBean.star)
        viewBinding?.tvLiveCenterStarCount?.let {
            if (allCount.contains("w")) {
                viewBinding?.tvLiveCenterStarUnit?.visibility= View.VISIBLE
                viewBinding?.tvLiveCenterStarUnit?.text="W"
                it.text=allCount.replace("w","")
            }else{
                viewBinding?.tvLiveCenterStarUnit?.visibility= View.GONE
                it.text=allCount
            }
        }
        // formatTime is called twice with the same input; an empty result is shown as "0" rather
        // than a blank label.
        viewBinding?.tvLiveCenterTime?.text=if(countUtils.formatTime(liveCenterTimeInfoDataBean.time).isEmpty()) "0" else countUtils.formatTime(liveCenterTimeInfoDataBean.time)
        viewBinding?.tvLiveCenterDays?.text="${liveCenterTimeInfoDataBean.day}天"
        // The animation is replayed each time time info is delivered.
        viewBinding?.lavLiveCenterAnimation?.let {
            it.playAnimation()

        }
    }

    @SuppressLint("SetTextI18n")
    override fun showCharmInfo(liveCenterCharmInfoDataBean: LiveCenterCharmInfoDataBean) {
        val charmLevelVO=liveCenterCharmInfoDataBean.userCharmLevelVO
        viewBinding?.pbLiveCenterCharm?.let {
            // The bar's range is the whole current level: with 300 points gained and 200 still
            // missing, max is 500 and the bar sits at 60%. Max is set before progress because a
            // ProgressBar clamps progress to its current max.
            it.max=charmLevelVO.absentExpToNextLevel+charmLevelVO.currLevelExp
        }
        viewBinding?.pbLiveCenterCharm?.let {
            it.progress=charmLevelVO.currLevelExp
        }
        viewBinding?.tvLiveCenterCurrentLevel?.let {
            it.setLevel(true,charmLevelVO.level)
        }
        viewBinding?.tvLiveCenterNextLevel?.let {
            // The next level is shown as level + 1, with the same first argument as the current
            // level.
            it.setLevel(true,charmLevelVO.level+1)
        }
        viewBinding?.tvLiveCenterAbsentExp?.let {
            it.text="距离下一级还差${charmLevelVO.absentExpToNextLevel}点"
        }
    }

    override fun showFeatureList(featureList: List<List<UserCenterMainFeatureBean>>) {
        viewBinding?.lvLiveCenterFeature?.let {
            // A new adapter is built on every call, replacing any earlier one. The click handler
            // forwards data[position] with the signed-in user's uid and ignores childPosition.
            val adapter = LiveCenterFeatureListAdapter().apply {
                onItemClickListener =
                    BaseRecycleViewAdapter.OnItemClickListener<List<UserCenterMainFeatureBean>> { data, position, childPosition ->
                        PersonalFeatureJumpUtils.jumpActivityByType(
                            data[position],
                            this@LiveCenterActivity,
                            UserManager.userInfo.uid
                        )
                    }
                // Copies the outer list into an ArrayList for the adapter.
                setData(ArrayList(featureList))
            }
            it.setAdapter(adapter)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showGiftSendUidRank(liveCenterGiftSendUidListDataBean: LiveCenterGiftSendUidListDataBean) {
        val countUtils=CountUtils
        // All three slots are cleared first, so a shorter ranking leaves no stale entries. For
        // example, switching from a 3-entry list to a 1-entry list blanks slots 2 and 3.
        viewBinding?.ivLiveCenterRankHead01?.setImageResource(0)
        viewBinding?.ivLiveCenterRankHead02?.setImageResource(0)
        viewBinding?.ivLiveCenterRankHead03?.setImageResource(0)
        viewBinding?.ivLiveCenterRankHeadFrame01?.setImageResource(0)
        viewBinding?.ivLiveCenterRankHeadFrame02?.setImageResource(0)
        viewBinding?.ivLiveCenterRankHeadFrame03?.setImageResource(0)
        viewBinding?.tvLiveCenterRankCount01?.visibility=View.GONE
        viewBinding?.tvLiveCenterRankCount02?.visibility=View.GONE
        viewBinding?.tvLiveCenterRankCount03?.visibility=View.GONE
        viewBinding?.tvLiveCenterRankCount01?.text=""
        viewBinding?.tvLiveCenterRankCount02?.text=""
        viewBinding?.tvLiveCenterRankCount03?.text=""
        // Each slot i is filled only when the list has more than i entries, so 0 to 3 entries are
        // handled without index errors; entries past the third are ignored.
        liveCenterGiftSendUidListDataBean.giftSendVOS.let {
            if (it.isNotEmpty()){
                (Glide.with(this).load(it[0].headUrl).circleCrop() as RequestBuilder<Drawable>).into(viewBinding?.ivLiveCenterRankHead01!!)
                Glide.with(this).load(it[0].headFrameUrl).into(viewBinding?.ivLiveCenterRankHeadFrame01!!)
                viewBinding?.tvLiveCenterRankCount01?.text= "${countUtils.formatCount(it[0].count)}果"
                viewBinding?.tvLiveCenterRankCount01?.visibility=View.VISIBLE
                // At click time the uid is read from the bean captured here and passed to
                // PersonalIndexActivity as a string under "uid".
                viewBinding?.ivLiveCenterRankHead01?.setOnClickListener {view->
                    val bundle=Bundle()
                    bundle.putString("uid",liveCenterGiftSendUidListDataBean.giftSendVOS[0].userId.toString())
                    PersonalIndexActivity.start(this,bundle)
                }
            }
            if (it.size>1){
                (Glide.with(this).load(it[1].headUrl).circleCrop() as RequestBuilder<Drawable>).into(viewBinding?.ivLiveCenterRankHead02!!)
                Glide.with(this).load(it[1].headFrameUrl).into(viewBinding?.ivLiveCenterRankHeadFrame02!!)
                viewBinding?.tvLiveCenterRankCount02?.text= "${countUtils.formatCount(it[1].count)}果"
                viewBinding?.tvLiveCenterRankCount02?.visibility=View.VISIBLE
                viewBinding?.ivLiveCenterRankHead02?.setOnClickListener {view->
                    val bundle=Bundle()
                    bundle.putString("uid",liveCenterGiftSendUidListDataBean.giftSendVOS[1].userId.toString())
                    PersonalIndexActivity.start(this,bundle)
                }

            }
            if (it.size>2){
                (Glide.with(this).load(it[2].headUrl).circleCrop() as RequestBuilder<Drawable>).into(viewBinding?.ivLiveCenterRankHead03!!)
                Glide.with(this).load(it[2].headFrameUrl).into(viewBinding?.ivLiveCenterRankHeadFrame03!!)
                viewBinding?.tvLiveCenterRankCount03?.text= "${countUtils.formatCount(it[2].count)}果"
                viewBinding?.tvLiveCenterRankCount03?.visibility=View.VISIBLE
                viewBinding?.ivLiveCenterRankHead03?.setOnClickListener {view->
                    val bundle=Bundle()
                    bundle.putString("uid",liveCenterGiftSendUidListDataBean.giftSendVOS[2].userId.toString())
                    PersonalIndexActivity.start(this,bundle)
                }

            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Only the rank-range toggle card is wired to this activity's onClick.
        viewBinding?.tvLiveCenterTopCard08?.setOnClickListener(this)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        // The stub must be inflated here before the title and top-space color are applied to the
        // bar.
        showActionBar()
        setActionBarTitleText("直播中心")
        setActionBarTopSpaceColor(Color.TRANSPARENT)
    }

    override fun setActionBarMarginTop(marginTop: Int) {
        viewBinding?.viewActionBarTopSpace?.let {
            // The cast requires the spacer's parent to be a LinearLayout; any other parent would
            // throw ClassCastException.
            val layoutParams=it.layoutParams as LinearLayout.LayoutParams
            layoutParams.height=marginTop
        }
    }

    override fun initData(extras: Bundle?) {
        // Only time info is requested here; extras are not read.
        presenter?.loadTimeInfo()
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_live_center
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_live_center_top_card_08->{
                presenter?.let {
                    // Toggles the ranking window. A rankType of 2 switches to 1 with the 7-day
                    // label, and any other value, including the presenter's initial one, switches
                    // to 2 with the 30-day label. The ranking is then requested with the new type.
                    if (it.rankType==2){
                        viewBinding?.tvLiveCenterRankRange?.text= "（近7天）"
                        it.rankType=1
                    }else{
                        viewBinding?.tvLiveCenterRankRange?.text= "（近30天）"
                        it.rankType=2
                    }
                    presenter?.getGiftSendUidRank(it.rankType, true)
                }
            }
        }
    }
}
