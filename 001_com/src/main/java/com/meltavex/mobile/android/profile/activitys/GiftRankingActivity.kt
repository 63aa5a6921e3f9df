package com.meltavex.mobile.android.profile.activitys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView
import com.meltavex.mobile.android.databinding.ActivityGiftRankingBinding
import com.meltavex.mobile.android.profile.adapters.GiftRankingListAdapter
import com.meltavex.mobile.android.profile.beans.GiftRankingDataList
import com.meltavex.mobile.android.profile.presenters.GiftRankingPresenter
import com.meltavex.mobile.android.profile.presenters.GiftRankingView

/**
 * 礼物榜: who sent gifts to "user_id", by stars, 20 a page; "type" picks the period (0 total).
 * A row opens the sender's page.
 */
class GiftRankingActivity : BaseViewBindingActivity<ActivityGiftRankingBinding, GiftRankingPresenter>(), GiftRankingView,
    XRecyclerView.LoadingListener {

    companion object {
        fun start(activity: Activity?, bundle: Bundle?) {
            val act = activity ?: return
            val intent = Intent(act, GiftRankingActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            act.startActivity(intent)
        }
    }

    private var adapter: GiftRankingListAdapter? = null
    private var userId: Long = 0
    private var type = 0
    private var page = 1

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityGiftRankingBinding {
        return ActivityGiftRankingBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): GiftRankingPresenter {
        return GiftRankingPresenter(this, this)
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("礼物榜")
        setActionBarBottomLineIsShow(true)
    }

    override fun initData(extras: Bundle?) {
        userId = extras?.getLong("user_id") ?: 0
        type = extras?.getInt("type") ?: 0
        if (adapter == null) {
            viewBinding?.rvGiftRanking?.layoutManager = LinearLayoutManager(this)
            viewBinding?.rvGiftRanking?.setLoadingListener(this)
            adapter = GiftRankingListAdapter(this).apply {
                setOnItemClickListener { sender, _, _ ->
                    if (sender != null) {
                        val bundle = Bundle()
                        bundle.putString("uid", sender.userId.toString())
                        PersonalIndexActivity.start(this@GiftRankingActivity, bundle)
                    }
                }
            }
            viewBinding?.rvGiftRanking?.adapter = adapter
        }
        page = 1
        presenter?.loadGiftRanking(type, userId, page)
    }

    /** Null is a failed page: the first page then shows the error layer. */
    override fun showRankingList(giftSendVOS: List<GiftRankingDataList>?) {
        viewBinding?.rvGiftRanking?.refreshComplete()
        viewBinding?.rvGiftRanking?.loadMoreComplete()
        if (giftSendVOS == null) {
            if (page == 1) {
                showLayoutStatus(STATUS_ERROR)
            } else {
                page -= 1
            }
            return
        }
        showLayoutStatus(STATUS_CONTENT)
        if (page == 1) {
            adapter?.setData(ArrayList(giftSendVOS))
            if (giftSendVOS.isEmpty()) {
                showEmptyLayout(com.obvadex.renren.android.lib.base.R.drawable.empty_black, "还没有人送礼", false)
            }
        } else {
            adapter?.addData(ArrayList(giftSendVOS))
        }
        viewBinding?.rvGiftRanking?.setNoMore(giftSendVOS.isEmpty())
    }

    override fun onRefresh() {
        page = 1
        presenter?.loadGiftRanking(type, userId, page)
    }

    override fun onLoadMore() {
        page += 1
        presenter?.loadGiftRanking(type, userId, page)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
