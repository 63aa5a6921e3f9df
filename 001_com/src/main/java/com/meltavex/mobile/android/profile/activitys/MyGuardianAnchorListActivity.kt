package com.meltavex.mobile.android.profile.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView
import com.meltavex.mobile.android.databinding.ActivityMyGuardianAnchorListBinding
import com.meltavex.mobile.android.profile.adapters.MyGuardianAnchorListAdapter
import com.meltavex.mobile.android.profile.model.GuardVOS
import com.meltavex.mobile.android.profile.presenters.MyGuardianAnchorListActivityView
import com.meltavex.mobile.android.profile.presenters.MyGuardianAnchorListPresenter

/**
 * 我守护的主播: the anchors the signed-in user guards, with level and expiry; a row opens the
 * anchor's page. Pull down reloads.
 */
class MyGuardianAnchorListActivity : BaseViewBindingActivity<ActivityMyGuardianAnchorListBinding, MyGuardianAnchorListPresenter>(),
    MyGuardianAnchorListActivityView, XRecyclerView.LoadingListener {

    companion object {
        fun start(context: Context?, bundle: Bundle?) {
            val ctx = context ?: return
            val intent = Intent(ctx, MyGuardianAnchorListActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            ctx.startActivity(intent)
        }
    }

    private var adapter: MyGuardianAnchorListAdapter? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMyGuardianAnchorListBinding {
        return ActivityMyGuardianAnchorListBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): MyGuardianAnchorListPresenter {
        return MyGuardianAnchorListPresenter(this, this)
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("我的守护")
        setActionBarBottomLineIsShow(true)
    }

    override fun initData(extras: Bundle?) {
        if (adapter == null) {
            viewBinding?.rvGuardianAnchorList?.layoutManager = LinearLayoutManager(this)
            viewBinding?.rvGuardianAnchorList?.setLoadingListener(this)
            viewBinding?.rvGuardianAnchorList?.setNoMore(true)
            adapter = MyGuardianAnchorListAdapter(this).apply {
                setOnItemClickListener { guard, _, _ ->
                    if (guard != null) {
                        val bundle = Bundle()
                        bundle.putString("uid", guard.anchorId.toString())
                        PersonalIndexActivity.start(this@MyGuardianAnchorListActivity, bundle)
                    }
                }
            }
            viewBinding?.rvGuardianAnchorList?.adapter = adapter
        }
        presenter?.loadGuardianList()
    }

    override fun initListData2View(guardVOS: List<GuardVOS>) {
        viewBinding?.rvGuardianAnchorList?.refreshComplete()
        adapter?.setData(ArrayList(guardVOS))
        if (guardVOS.isEmpty()) {
            showEmptyLayout(com.obvadex.renren.android.lib.base.R.drawable.empty_black, "还没有守护的主播", false)
        }
    }

    override fun onRefresh() {
        presenter?.loadGuardianList()
    }

    override fun onLoadMore() {
        viewBinding?.rvGuardianAnchorList?.loadMoreComplete()
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
