package com.meltavex.mobile.android.friends.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView
import com.meltavex.mobile.android.databinding.ActivityFollowListBinding
import com.meltavex.mobile.android.desktop.adapters.SearchUserResultListAdapter
import com.meltavex.mobile.android.friends.beans.FollowListDataBean
import com.meltavex.mobile.android.friends.beans.FollowListFollowerBean
import com.meltavex.mobile.android.friends.presenter.FollowAndFansPresenter
import com.meltavex.mobile.android.friends.presenter.FollowAndFansView
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity

/**
 * 关注列表: the users uid follows, 20 a page, each with its relation button; a row opens that
 * user's page. Unfollowing asks first, following does not.
 */
class FollowListActivity : BaseViewBindingActivity<ActivityFollowListBinding, FollowAndFansPresenter>(), FollowAndFansView,
    XRecyclerView.LoadingListener {

    companion object {
        private const val PARAM_UID = "param_uid"

        fun start(context: Context?, uid: Long) {
            val ctx = context ?: return
            val intent = Intent(ctx, FollowListActivity::class.java)
            intent.putExtra(PARAM_UID, uid)
            ctx.startActivity(intent)
        }
    }

    private var adapter: SearchUserResultListAdapter? = null
    private var userId: Long = 0
    private var page = 1

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityFollowListBinding {
        return ActivityFollowListBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): FollowAndFansPresenter {
        return FollowAndFansPresenter(this, this)
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("关注")
        setActionBarBottomLineIsShow(true)
    }

    override fun initData(extras: Bundle?) {
        userId = extras?.getLong(PARAM_UID) ?: 0
        if (adapter == null) {
            viewBinding?.rvFollowList?.layoutManager = LinearLayoutManager(this)
            viewBinding?.rvFollowList?.setLoadingListener(this)
            adapter = SearchUserResultListAdapter(this).apply {
                setOnItemClickListener { user, _, _ ->
                    if (user != null) {
                        val bundle = Bundle()
                        bundle.putString("uid", user.userId.toString())
                        PersonalIndexActivity.start(this@FollowListActivity, bundle)
                    }
                }
                onFollowClickListener = object : SearchUserResultListAdapter.OnFollowClickListener {
                    override fun onFollowClick(user: FollowListFollowerBean, position: Int) {
                        onRelationClick(user, position)
                    }
                }
            }
            viewBinding?.rvFollowList?.adapter = adapter
        }
        page = 1
        presenter?.loadFollows(userId, page)
    }

    /** Following (relation 0 or 2) goes at once; unfollowing (1 or 3) is confirmed first. */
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

    override fun initData2View(followListDataBean: FollowListDataBean) {
        viewBinding?.rvFollowList?.refreshComplete()
        viewBinding?.rvFollowList?.loadMoreComplete()
        val list = followListDataBean.followerList ?: mutableListOf()
        val rows: MutableList<FollowListFollowerBean?> = list.toMutableList()
        if (page == 1) {
            adapter?.setData(rows)
            if (rows.isEmpty()) {
                showEmptyLayout(com.obvadex.renren.android.lib.base.R.drawable.empty_black, "还没有关注的人", false)
            }
        } else {
            adapter?.addData(rows)
        }
        viewBinding?.rvFollowList?.setNoMore((adapter?.itemCount ?: 0) >= followListDataBean.count || rows.isEmpty())
    }

    override fun changeRelation(data: FollowListFollowerBean?, position: Int) {
        adapter?.notifyItemChanged(position)
    }

    override fun onRefresh() {
        page = 1
        presenter?.loadFollows(userId, page)
    }

    override fun onLoadMore() {
        page += 1
        presenter?.loadFollows(userId, page)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
