package com.meltavex.mobile.android.friends.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView
import com.meltavex.mobile.android.databinding.ActivityFansListBinding
import com.meltavex.mobile.android.desktop.adapters.SearchUserResultListAdapter
import com.meltavex.mobile.android.friends.beans.FansListDataBean
import com.meltavex.mobile.android.friends.beans.FansListFansBean
import com.meltavex.mobile.android.friends.beans.FollowListFollowerBean
import com.meltavex.mobile.android.friends.presenter.FansListPresenter
import com.meltavex.mobile.android.friends.presenter.FansListView
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity

/**
 * 粉丝列表: the fans of uid, 20 a page, each with the relation button (follow back or unfollow);
 * a row opens that user's page. Unfollowing asks first, following does not.
 */
class FansListActivity : BaseViewBindingActivity<ActivityFansListBinding, FansListPresenter>(), FansListView,
    XRecyclerView.LoadingListener {

    companion object {
        private const val PARAM_UID = "param_uid"

        fun start(context: Context?, uid: Long) {
            val ctx = context ?: return
            val intent = Intent(ctx, FansListActivity::class.java)
            intent.putExtra(PARAM_UID, uid)
            ctx.startActivity(intent)
        }
    }

    private var adapter: SearchUserResultListAdapter? = null
    /** the fans as loaded, index-aligned with the adapter's rows */
    private val fans = mutableListOf<FansListFansBean>()
    private var userId: Long = 0
    private var page = 1

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityFansListBinding {
        return ActivityFansListBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): FansListPresenter {
        return FansListPresenter(this, this)
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("粉丝")
        setActionBarBottomLineIsShow(true)
    }

    override fun initData(extras: Bundle?) {
        userId = extras?.getLong(PARAM_UID) ?: 0
        if (adapter == null) {
            viewBinding?.rvFansList?.layoutManager = LinearLayoutManager(this)
            viewBinding?.rvFansList?.setLoadingListener(this)
            adapter = SearchUserResultListAdapter(this).apply {
                setOnItemClickListener { user, _, _ ->
                    if (user != null) {
                        val bundle = Bundle()
                        bundle.putString("uid", user.userId.toString())
                        PersonalIndexActivity.start(this@FansListActivity, bundle)
                    }
                }
                onFollowClickListener = object : SearchUserResultListAdapter.OnFollowClickListener {
                    override fun onFollowClick(user: FollowListFollowerBean, position: Int) {
                        onRelationClick(user, position)
                    }
                }
            }
            viewBinding?.rvFansList?.adapter = adapter
        }
        page = 1
        presenter?.loadFans(userId, page)
    }

    private fun toRow(fan: FansListFansBean): FollowListFollowerBean? {
        return FollowListFollowerBean(fan.followRelationEnum, fan.userHeadUrl, fan.userId, fan.userName, fan.userLevel)
    }

    /** Following back (relation 0 or 2) goes at once; unfollowing (1 or 3) is confirmed first. */
    private fun onRelationClick(user: FollowListFollowerBean, position: Int) {
        if (user.followRelationEnum == 0 || user.followRelationEnum == 2) {
            presenter?.changeRelation(user, position)
            return
        }
        val dialog = IOSChooseDialog(this, "确定不再关注该用户吗？", "再想想", "确定")
        dialog.show()
        dialog.setOnItemClickListener { id ->
            if (id == 100) {
                presenter?.changeRelation(user, position)
            }
        }
    }

    override fun initData2View(fansListDataBean: FansListDataBean) {
        viewBinding?.rvFansList?.refreshComplete()
        viewBinding?.rvFansList?.loadMoreComplete()
        val list = fansListDataBean.fansList ?: mutableListOf()
        val rows: MutableList<FollowListFollowerBean?> = list.map { toRow(it) }.toMutableList()
        if (page == 1) {
            fans.clear()
            fans.addAll(list)
            adapter?.setData(rows)
            if (rows.isEmpty()) {
                showEmptyLayout(com.obvadex.renren.android.lib.base.R.drawable.empty_black, "还没有粉丝", false)
            }
        } else {
            fans.addAll(list)
            adapter?.addData(rows)
        }
        viewBinding?.rvFansList?.setNoMore((adapter?.itemCount ?: 0) >= fansListDataBean.count || rows.isEmpty())
    }

    /** The row's relation flipped: the loaded fan keeps it too. */
    override fun changeRelation(data: FollowListFollowerBean?, position: Int) {
        if (data != null && position in fans.indices) {
            fans[position].followRelationEnum = data.followRelationEnum
        }
        adapter?.notifyItemChanged(position)
    }

    override fun onRefresh() {
        page = 1
        presenter?.loadFans(userId, page)
    }

    override fun onLoadMore() {
        page += 1
        presenter?.loadFans(userId, page)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
